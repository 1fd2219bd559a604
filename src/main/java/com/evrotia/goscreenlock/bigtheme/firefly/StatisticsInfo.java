/*
 * Every field is final and is set once by the twelve-argument constructor, and each getter returns
 * its field unchanged, so nothing alters an instance after it is built. The position of each
 * constructor argument is the only link between a value and its meaning. Swapping two String or
 * two int arguments still compiles, so callers must keep the declared order.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

/**
 * Plain holder of the values of one statistics record that StatisticsReporter sends, filled when it
 * is made.
 */
public final class StatisticsInfo {
	private final int functionId;
	private final String deviceId;
	private final String country;
	private final String packageName;
	private final int actionType;
	private final String channel;
	private final String versionName;
	private final String language;
	private final String entryId;
	private final String themePackage;
	private final int position;
	private final String remark;

	/**
	 * Values, nulls included, are stored as given; nothing is checked here.
	 */
	public StatisticsInfo(int functionId, String deviceId, String country, String packageName,
			int actionType, String channel, String versionName, String language, String entryId,
			String themePackage, int position, String remark) {
		this.functionId = functionId;
		this.deviceId = deviceId;
		this.country = country;
		this.packageName = packageName;
		this.actionType = actionType;
		this.channel = channel;
		this.versionName = versionName;
		this.language = language;
		this.entryId = entryId;
		this.themePackage = themePackage;
		this.position = position;
		this.remark = remark;
	}

	public int getFunctionId() {
		return functionId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getCountry() {
		return country;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getActionType() {
		return actionType;
	}

	public String getChannel() {
		return channel;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getLanguage() {
		return language;
	}

	public String getEntryId() {
		return entryId;
	}

	public String getThemePackage() {
		return themePackage;
	}

	public int getPosition() {
		return position;
	}

	public String getRemark() {
		return remark;
	}
}
