/*
 * Builds one statistics record, encrypts it and posts it to the configured URL. Only on an HTTP
 * 200 reply does it clear a named pending flag in the activate_theme preferences. The record has
 * fifteen fields joined by "||", and three of them are fixed at -1. The helper methods collect
 * device facts and fall back to the text "error" rather than returning null.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class StatisticsReporter {
	// A setting (system property "statistics.url"), so a run can point it at the local stand-in server.
	private static String priceUrl = System.getProperty("statistics.url",
			"http://stats.example/gostore/webcontent/function/GetjarPrice.jsp");
	/**
	 * The same value is used for the connect timeout and the socket timeout, so each phase of a
	 * post can block for up to ten seconds.
	 */
	private static int timeoutMillis = 10000;

	/**
	 * Performs blocking network I/O on the calling thread, so the caller must run it off the UI
	 * thread, where Android rejects network calls. Any failure, including a non-JSON reply, is
	 * printed and swallowed.
	 */
	public static void reportStatistics(Context paramContext, String unsentFlag,
			StatisticsInfo info) {
		StringBuffer localStringBuffer = new StringBuffer();
		// Fields are appended in the order functionId, deviceId, country, package, actionType, -1,
		// -1, -1, channel, versionName, language, entryId, themePackage, position, remark. The
		// server reads them by position, so reordering the fields breaks the record. A null String
		// getter result is appended as the text null.
		localStringBuffer.append(info.getFunctionId()).append("||").append(info.getDeviceId())
				.append("||").append(info.getCountry()).append("||")
				.append(info.getPackageName()).append("||").append(info.getActionType())
				.append("||").append(-1).append("||").append(-1).append("||").append(-1)
				.append("||").append(info.getChannel()).append("||")
				.append(info.getVersionName()).append("||").append(info.getLanguage())
				.append("||").append(info.getEntryId()).append("||")
				.append(info.getThemePackage()).append("||").append(info.getPosition())
				.append("||").append(info.getRemark());
		String record = encrypt(localStringBuffer.toString());
		try {
			// The encrypted record is sent as the raw UTF-8 request body, with no form field name
			// around it.
			StringEntity localStringEntity = new StringEntity(record, "UTF-8");
			HttpPost localHttpPost = new HttpPost(priceUrl);
			localHttpPost.setEntity(localStringEntity);
			localHttpPost.getParams().setParameter("http.connection.timeout",
					Integer.valueOf(timeoutMillis));
			localHttpPost.getParams().setParameter("http.socket.timeout",
					Integer.valueOf(timeoutMillis));
			HttpResponse localHttpResponse = new DefaultHttpClient().execute(localHttpPost);
			if (localHttpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// unsentFlag names the flag to clear. Other values send without clearing
				// anything, and a failed or non-200 send leaves the flag true.
				if (unsentFlag.equals("is_statistics_activate_unsend")) {
					SharedPreferences.Editor localEditor3 = paramContext
							.getSharedPreferences("activate_theme", Context.MODE_PRIVATE).edit();
					localEditor3.putBoolean("is_statistics_activate_unsend", false);
					localEditor3.commit();
				} else if (unsentFlag.equals("is_statistics_apply_unsend")) {
					SharedPreferences.Editor localEditor2 = paramContext
							.getSharedPreferences("activate_theme", Context.MODE_PRIVATE).edit();
					localEditor2.putBoolean("is_statistics_apply_unsend", false);
					localEditor2.commit();
				} else if (unsentFlag.equals("is_statistics_drive_install_unsend")) {
					SharedPreferences.Editor localEditor1 = paramContext
							.getSharedPreferences("activate_theme", Context.MODE_PRIVATE).edit();
					localEditor1.putBoolean("is_statistics_drive_install_unsend", false);
					localEditor1.commit();
				}
				HttpEntity localHttpEntity = localHttpResponse.getEntity();
				if (localHttpEntity != null) {
					String body = EntityUtils.toString(localHttpEntity, "UTF-8");
					// A reply body that is not valid JSON throws here and lands in the catch; the
					// flag cleared above stays cleared.
					new JSONObject(body);
				}
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	/**
	 * Encrypts with StringCipher using a fixed key argument, then round-trips the result through
	 * UTF-8 bytes before returning it.
	 */
	private static String encrypt(String text) {
		byte[] bytes = null;
		if (text != null) {
			String encrypted = StringCipher.encrypt(text, "ENCRYPTION_KEY");
			try {
				bytes = encrypted.getBytes("UTF-8");
			} catch (UnsupportedEncodingException localUnsupportedEncodingException2) {
				localUnsupportedEncodingException2.printStackTrace();
			}
		}
		try {
			return new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException localUnsupportedEncodingException1) {
			localUnsupportedEncodingException1.printStackTrace();
		}
		return null;
	}

	/**
	 * Prefers the SIM's ISO country code. When that is missing, empty or unreachable, it uses the
	 * default locale's country in lower case; for example, a locale with country US gives us.
	 */
	public static String getSimCountry(Context paramContext) {
		String country;
		try {
			TelephonyManager localTelephonyManager = (TelephonyManager) paramContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (localTelephonyManager != null) {
				country = localTelephonyManager.getSimCountryIso();
			} else {
				country = null;
			}
		} catch (Throwable localThrowable) {
			localThrowable.printStackTrace();
			country = null;
		}
		if ((country == null) || (country.equals(""))) {
			country = Locale.getDefault().getCountry().toLowerCase();
		}
		if (country == null) {
			country = "error";
		}
		return country;
	}

	/**
	 * Returns the telephony device id. It returns error when the service is absent, when the call
	 * throws (for example without phone-state permission) or when the id is null.
	 */
	public static String getDeviceId(Context paramContext) {
		String deviceId;
		try {
			TelephonyManager localTelephonyManager = (TelephonyManager) paramContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (localTelephonyManager != null) {
				deviceId = localTelephonyManager.getDeviceId();
			} else {
				deviceId = null;
			}
		} catch (Throwable localThrowable) {
			localThrowable.printStackTrace();
			deviceId = null;
		}
		if (deviceId == null) {
			deviceId = "error";
		}
		return deviceId;
	}

	/**
	 * Reads the package name through the application context and substitutes error if it is null.
	 */
	public static String getAppPackage(Context paramContext) {
		String packageName = paramContext.getApplicationContext().getPackageName();
		if (packageName == null) {
			packageName = "error";
		}
		return packageName;
	}
}
