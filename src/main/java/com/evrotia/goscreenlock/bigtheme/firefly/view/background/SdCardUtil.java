/*
 * Fixed paths and file URIs for the theme's background images, all built under one directory on
 * external storage. These are static constants, so the storage root is read only once, when the
 * class is initialised.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view.background;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * sdcard工具类
 * 
 */
public final class SdCardUtil {
	
	/**
	 * Every other path here is built from this directory. It is computed once at class load, so
	 * mounting or unmounting storage later does not change it.
	 */
	public static final String BG_DIR  = getStorageRoot() + File.separator
	        + "DCIM"
	        + File.separator
	        + "GoLocker"
	        + File.separator
	        + "cjpfirefly"
	        + File.separator;
	
	public static final Uri CUSTOM_BG_URI = Uri.parse("file://" + BG_DIR
			+ "custombg.png");
	
	public static final Uri GOLOCK_BG_URI = Uri.parse("file://" + BG_DIR
			+ "golockbg.png");

	
	public static final String CUSTOM_BG_PATH = BG_DIR + "custombg.png";

	// 小随机机制--在列表里面加入的背景循环
	public static final String CUSTOM_RANDOM_URI_PREFIX = "file://" + BG_DIR + "custom_random/bg_in_list/";
	public static final String CUSTOM_RANDOM_DIR = BG_DIR + "custom_random/bg_in_list/";

	public static final String CUSTOM_GAUSE_BG_PATH = BG_DIR
			+ "custom_gause_bg.png";
	public static final Uri CUSTOM_GAUSE_BG_URI = Uri
			.parse("file://" + CUSTOM_GAUSE_BG_PATH);

	public static final String GOLOCK_GAUSE_BG_PATH = BG_DIR
			+ "golock_gause_bg.png";
	public static final Uri GOLOCK_GAUSE_BG_URI = Uri
			.parse("file://" + GOLOCK_GAUSE_BG_PATH);

	public static final String GOLOCK_DEFAULT_BG_PATH = BG_DIR
			+ "golock_default_bg517" + ".png";
	public static final Uri GOLOCK_DEFAULT_BG_URI = Uri
			.parse("file://" + GOLOCK_DEFAULT_BG_PATH);

	/**
	 * Returns the external storage directory only while the state is MEDIA_MOUNTED, and null
	 * otherwise.
	 */
	public static String getStorageRoot() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment
				.getExternalStorageDirectory()
				.toString()
				: null;
	}

}
