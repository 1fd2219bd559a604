/*
 * Mirrors four preferences in static fields. getSetting, and getBackgroundIndex through it,
 * overwrite all four from storage. saveSelection and saveNextSlot each commit two keys and then
 * update the matching fields, so the fields match storage when they return. The fields start at
 * the defaults getSetting uses for missing keys. Only saveSelection notifies the listener.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The theme's background settings, kept in SharedPreferences. bgIndexes and bgPaths are comma
 * lists aligned by position: index 0..2 is a built-in background (bg1..bg3, its path empty), a
 * larger index a custom picture whose file is the path at the same position, e.g. "1,5" and
 * ",/data/.../files/bg3.jpg". index is the picture slot GetPictureActivity fills next and path
 * that slot's file. The static fields hold what getSetting last read or a save last wrote.
 */
public final class ThemeSetProvider {

	private static final String PREFS_NAME = "theme_setting";

	// The defaults select the three built-in backgrounds.
	private static final String DEFAULT_INDEXES = "0,1,2";
	/**
	 * Two commas give three empty paths, one for each default index.
	 */
	private static final String DEFAULT_PATHS = ",,";

	public static String bgIndexes = DEFAULT_INDEXES;
	public static String bgPaths = DEFAULT_PATHS;
	public static int index = 0;
	public static String path = "";

	// The one listener told when the selection is saved (the lock screen's root view).
	private static BackgroundChangeListener listener;

	private ThemeSetProvider() {
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Reads all four settings into the static fields.
	 */
	public static void getSetting(Context context) {
		SharedPreferences preferences = getPreferences(context);
		bgIndexes = preferences.getString("bgIndexes", DEFAULT_INDEXES);
		bgPaths = preferences.getString("bgPaths", DEFAULT_PATHS);
		index = preferences.getInt("index", 0);
		path = preferences.getString("path", "");
	}

	/**
	 * The first selected background index; 0 (the first built-in) when that entry is not a number,
	 * as with an empty selection.
	 */
	public static int getBackgroundIndex(Context context) {
		getSetting(context);
		try {
			// split always returns at least one entry, so element 0 exists: for "5,1" it is 5, and
			// for "" it is "", which fails to parse and yields 0.
			return Integer.parseInt(bgIndexes.split(",")[0]);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Stores the selection and then tells the listener, which reads it back.
	 */
	public static void saveSelection(Context context, String indexes, String paths) {
		getPreferences(context).edit().putString("bgIndexes", indexes)
				.putString("bgPaths", paths).commit();
		bgIndexes = indexes;
		bgPaths = paths;
		if (listener != null) {
			listener.onBGChange();
		}
	}

	public static void saveNextSlot(Context context, int slot, String slotPath) {
		// The listener is not notified here; the slot only says where the next picture goes.
		getPreferences(context).edit().putInt("index", slot).putString("path", slotPath).commit();
		index = slot;
		path = slotPath;
	}

	public static void addThemeSetChangeListener(BackgroundChangeListener changeListener) {
		// There is at most one listener: a second call replaces the first.
		listener = changeListener;
	}

	public static void clearThemeSetChangeListener() {
		listener = null;
	}
}
