/*
 * Thin wrapper over Log.d that uses the tag "ddd" when the caller passes a null tag.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.util;

import android.util.Log;

public final class LogUtil {

    public LogUtil() {
    }

    public static void debug(String tag, String message) {
        String str = tag;
        if (tag == null) {
            str = "ddd";
        }
        Log.d(str, message);
    }
}
