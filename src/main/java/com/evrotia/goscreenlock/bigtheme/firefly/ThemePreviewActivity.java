/*
 * Routes to another screen and shows nothing itself: it checks which of the two companion apps are
 * installed and records a first-run flag. It then starts one follow-up activity and finishes
 * itself on every path.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * 欢迎界面：跳转到安装界面或APP主界面
 * 
 */
public class ThemePreviewActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		boolean launcherFlag = AppInstallChecker.isGoLauncherInstalled(this);
		boolean lockerFlag = AppInstallChecker.isGoScreenLockInstalled(this);

		// 第一次，标记两个是否都没安装
		Context packContext = getApplicationContext();
		boolean bothNotExistFlag = !lockerFlag && !launcherFlag;
		SharedPreferences shared = packContext.getSharedPreferences(
				packContext.getPackageName(), Context.MODE_PRIVATE);
		// Written only when the key is absent, so it keeps the install state seen on the very
		// first launch.
		if (!shared.contains("isBothNotInstalled")) {
			shared.edit()
					.putBoolean("isBothNotInstalled",
							bothNotExistFlag).commit();
		}

		if (lockerFlag && launcherFlag) {
			startActivity(new Intent(this, GOBigThemeInstallDialog.class));
			finish();

		} else {
			if (lockerFlag && !launcherFlag) {
				startActivity(new Intent(this,
						ViewPageGoLauncherActivity.class));
				finish();

			} else {
				if (!lockerFlag && launcherFlag) {
					startActivity(new Intent(this,
							ViewPageGoLockerActivity.class));
					finish();

				} else {
					// Math.random() * 100 truncates to 0..99. Values 51..99 (49 of 100) open the
					// launcher page and 0..50 (51 of 100) open the locker page.
					int showFlag = (int) (Math.random() * 100);
					if (showFlag > 50) {
						startActivity(new Intent(this,
								ViewPageGoLauncherActivity.class));
						finish();

					} else {
						startActivity(new Intent(this,
								ViewPageGoLockerActivity.class));
						finish();
					}
				}
			}
		}
	}
}
