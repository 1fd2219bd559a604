/*
 * Holds the theme's settings and screen metrics as mutable static fields shared by every view, and
 * is never instantiated. updateScreenMetrics reads the display size, subtracts the status bar
 * unless fullScreen is set, and derives scaleX and scaleY against a 720 by 1280 reference. It must
 * run before anything reads those factors, or their defaults of 1.0 stay in force.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view;

import android.content.Context;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

import com.evrotia.goscreenlock.bigtheme.firefly.util.LockerUtils;
import com.evrotia.goscreenlock.bigtheme.firefly.util.LogUtil;

/***
 * This class contains all configuration fields of the current theme.
 * 
 * All fields are public and static.
 * 
 */

public final class Config {

    public static int screenWidth = 720;
    public static int screenHeight = 1280;

    /**
     * Zero means not yet looked up; getStatusBarHeight caches the first positive value here.
     */
    public static int statusBarHeight = 0;

    public static boolean displayDate = true;
    public static String dateFormat = "yyyy-MM-dd";
    public static boolean lockSound = false;
    public static boolean unlockSound = true;
    public static boolean vibrateEnabled = true;

    /**
     * ClockView shows 24-hour time only when this is 1.
     */
    public static int clockStyle = 1;
    public static int callCount = 0;

    public static int smsCount = 0;
    public static boolean fullScreen = false;

    public static int batteryState = 0;
    public static int batteryLevel = 50;
    public static boolean resumed = false;
    public static int backgroundIndex = 0;

    public static int textColor = 0xff161616;

    public static int palette[] = {
            0xffe63e21,
            0xfffe7708,
            0xfff7b533,
            0xfff01d54,
            0xfff04582,
            0xfff7aa7b,
            0xff3244d0,
            0xff1382ff,
            0xff3dc4f6,
    };

    public static int secondaryPalette[] = {
            0xfffdefd5,
            0xfffdebe5,
            0xffd8f1fd
    };

    public static float scaleX = 1.0F;
    public static float scaleY = 1.0F;

    public static int shadowColor = 0xfffff6ea;

    public static boolean translucentSysBar = false;

    /**
     * Set by LoadingSpinner.handleParams and read by the spinner and the panel listeners to decide
     * whether the spinner is shown.
     */
    protected static boolean themePreview = false;

    /**
     * Reads the platform's internal status_bar_height resource id by reflection and converts it to
     * pixels. If any step throws, the stack trace is printed and 0 is returned, and because the
     * cache stays 0 the lookup is retried on the next call.
     */
    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public static void updateScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        LockerUtils.screenWidth = dm.widthPixels;
        LockerUtils.screenHeight = dm.heightPixels;
        screenWidth = LockerUtils.screenWidth;
        if (fullScreen) {
            screenHeight = LockerUtils.screenHeight;
        } else {
            screenHeight = LockerUtils.screenHeight - getStatusBarHeight(context);
        }
        // The float cast avoids integer division. A 1080 by 1920 display with a 75-pixel status
        // bar gives screenHeight 1845, scaleX 1.5 and scaleY 1845 / 1280 = 1.44140625.
        scaleX = (float) screenWidth / 720;
        scaleY = (float) screenHeight / 1280;
        LogUtil.debug("ddd", "sYRate =" + scaleY + "Constant.sRealHeight =" + screenHeight);

    }
}
