/*
 * Static helpers shared by the lock theme: screen defaults and a dp-to-pixel conversion, unlock
 * broadcasts to the host locker, vibration, and opening URIs, store pages or package lookups,
 * where each launch or lookup failure becomes a false return instead of an exception. It also
 * holds the current RootView, which RootView stores when it is constructed and clears in
 * onDestroy, so other code can reach the live lock screen.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;

import com.evrotia.goscreenlock.bigtheme.firefly.view.RootView;

public final class LockerUtils {

    /**
     * Only one root is held at a time; a second setRootView call replaces the first.
     */
    private static RootView rootView;

    public static int screenWidth;

    public static int screenHeight;

    public static float density;

    public static int defaultDuration;

    public static boolean debugEnabled;

    static {
        // Defaults that hold until other code assigns these public fields; with density 1.0,
        // dpToPx returns the dp value rounded.
        screenWidth = 480;
        screenHeight = 800;
        density = 1.0f;
        defaultDuration = 25;
        debugEnabled = false;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: with density
        // 1.5, 10.3 dp gives 15.95 and returns 15, while 11 dp gives 17.0 and returns 17.
        return (int) (density * dp + 0.5f);
    }

    /**
     * The type code follows a precedence: a non-null shareIntent gives 3 even when action is also
     * set, otherwise a non-null action gives 1, and when both are null it gives 0.
     */
    public static void sendUnlockBroadcast(Context context, String action, Intent shareIntent) {
        Intent intent = new Intent("com.evrotia.goscreenlock.unlock");
        intent.putExtra("theme", context.getPackageName());
        if (shareIntent != null) {
            intent.putExtra("type", 3);
            Bundle bundle = new Bundle();
            // The share intent is wrapped in a Bundle, which is stored in the extras under the
            // same key name.
            bundle.putParcelable("shareIntent", shareIntent);
            intent.putExtra("shareIntent", bundle);
        } else if (action != null) {
            intent.putExtra("type", 1);
        } else {
            intent.putExtra("type", 0);
        }
        // action is put for every type, even when it is null, and the package and class extras are
        // always sent as null strings.
        intent.putExtra("action", action);
        intent.putExtra("pkgname", (String) null);
        intent.putExtra("classname", (String) null);
        context.sendBroadcast(intent);
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern begins with a 50 ms wait and then vibrates for 50 ms; repeat index -1 plays
        // it once.
        vibrator.vibrate(new long[] { 50L, 50L }, -1);
    }

    /**
     * Returns true only when startActivity returns normally; a null text or any exception from the
     * launch gives false.
     */
    public static boolean openUri(Context context, String uriText) {
        boolean open = false;
        if (uriText != null) {
            Uri uri = Uri.parse(uriText);
            if (uri != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK is required when the context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    open = true;
                } catch (ActivityNotFoundException e) {
                } catch (Exception e) {
                }
            }
        }

        return open;
    }

    public static boolean openInMarket(Context context, String url) {
        boolean success = false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Tying the intent to the store app's package makes the launch fail when that package is
        // absent, and that failure is caught below as false.
        intent.setPackage("com.android.vending");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            success = true;
        } catch (ActivityNotFoundException e) {
        } catch (Exception e) {
        }

        return success;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        if ((context != null) && (packageName != null)) {
            try {
                // getPackageInfo throws NameNotFoundException for an absent package, so reaching
                // the next line means the package is installed; the flag only selects which extra
                // details are filled in.
                context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
            } catch (Exception e) {
            }
        }
        return installed;
    }

    /**
     * Same broadcast shape as sendUnlockBroadcast but without the share case, plus a fromgolocker
     * extra set to true.
     */
    public static void sendUnlockBroadcastFromLocker(Context context, String actionName) {
        Intent intent = new Intent("com.evrotia.goscreenlock.unlock");
        intent.putExtra("theme", context.getPackageName());
        if (actionName != null) {
            intent.putExtra("type", 1);
        } else {
            intent.putExtra("type", 0);
        }
        intent.putExtra("action", actionName);
        intent.putExtra("pkgname", (String) null);
        intent.putExtra("classname", (String) null);
        intent.putExtra("fromgolocker", true);
        context.sendBroadcast(intent);
    }

    public static RootView getRootView() {
        return rootView;
    }

    public static void setRootView(RootView rootViewSet) {
        rootView = rootViewSet;
    }
}
