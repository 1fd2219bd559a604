/*
 * Hosts a RootView as the whole window, starts it with a fixed bundle of lock-screen settings, and
 * passes pause, resume and destroy on to it. It also registers an UnlockReceiver for the unlock
 * action in onCreate and unregisters it in onDestroy, so the receiver lives exactly as long as the
 * activity.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.evrotia.goscreenlock.bigtheme.firefly.view.RootView;

/**
 * 主题锁屏界面Activity
 * 
 */
public class PreviewTheme extends Activity {
	/**
	 * Read only in onCreate, where it sets the window flag and is passed on as isfullscreen, so a
	 * change affects only activities created afterwards.
	 */
	public static boolean fullScreen = true; // 全屏
	private BroadcastReceiver unlockReceiver = null;
	private RootView rootView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because window features can't be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示标题栏
		if (fullScreen) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		rootView = new RootView(this);
		setContentView(rootView);
		// 注册解锁广播
		unlockReceiver = new UnlockReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrotia.goscreenlock.unlock");
		registerReceiver(unlockReceiver, filter);

		// 启动初始化主题界面
		Bundle data = new Bundle();
		// These values are fixed here, not read from any preference, and RootView gets them
		// through onStart only after it has been set as the content view.
		data.putBoolean("isdisplaydate", true);
		data.putString("dateformat", "default");
		data.putBoolean("islocksound", false);
		data.putBoolean("isunlocksound", true);
		data.putBoolean("isquake", true);
		data.putInt("istime24", 0);
		data.putInt("call", 20);
		data.putInt("sms", 99);
		data.putInt("batterystate", 1);
		data.putInt("batterylevel", 100);
		data.putBoolean("isfullscreen", fullScreen);
		rootView.onStart(data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		rootView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		rootView.onResume();
	}

	@Override
	protected void onDestroy() {
		if (rootView != null) {
			rootView.onDestroy();
			rootView = null;
		}
		// 取消广播注册
		unregisterReceiver(unlockReceiver);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

}
