/*
 * Entry points for installing a theme from bundled assets. readSplitInfo parses split_info.data
 * into a SplitInfo. mergeApkInBackground starts an ApkMergeTask that rebuilds merge.apk under
 * themeDirectory and reports the outcome to the handler. themeDirectory ends with a slash because
 * ApkMergeTask appends file names to it directly.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Handler;

import java.io.InputStream;

public final class ThemeInstaller {
	/**
	 * Resolved once at class load from the external storage directory.
	 */
	static final String themeDirectory = Environment.getExternalStorageDirectory() + "/GOTheme/";
	
	public static SplitInfo readSplitInfo(Context context) {
		AssetManager assets = context.getAssets();
        
		SplitInfo result = null;
        try (InputStream splitInfoInputStream = assets.open("split_info.data")) {
        	result = new SplitInfo();
            // Layout: one mode byte, then only when mode is 1 a length byte and that many bytes of
            // info text; other modes leave info unset. Any failure, including a missing asset,
            // yields null rather than a partial SplitInfo.
            result.mode = splitInfoInputStream.read();
            if (result.mode == 1) {
            	int length = splitInfoInputStream.read();
            	byte[] data = new byte[length];
            	splitInfoInputStream.read(data);
            	result.info = new String(data);
            }
        } catch (Exception ex) {   	
        	result = null;
        }
        return result;
	}
	
	public static void mergeApkInBackground(Handler handler, Context context) {
		// A new task is created on every call, because an AsyncTask instance can execute only
		// once.
		new ApkMergeTask(handler).execute(context);
	}
}
