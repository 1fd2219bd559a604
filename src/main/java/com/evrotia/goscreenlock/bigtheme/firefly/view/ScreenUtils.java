/*
 * Turns design-layout numbers into screen pixels by multiplying with Config's scale factors and
 * dropping the fraction. It also gives bitmap helpers that return null for a bad file instead of
 * throwing. scaleWidth and scaleX compute the same product, as do scaleHeight and scaleY. The
 * factors are read from Config on every call, so results follow Config.updateScreenMetrics.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

import com.evrotia.goscreenlock.bigtheme.firefly.util.ResourceManager;

/**
 * Scales sizes of the 720x1280 design layout to this screen (Config.scaleX / Config.scaleY, set by
 * Config.updateScreenMetrics) and loads and recycles bitmaps.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int scaleWidth(int width) {
        // The cast truncates toward zero: 30 at a factor of 0.75 gives 22.5 and returns 22.
        return (int) (width * Config.scaleX);
    }

    public static int scaleX(int x) {
        return (int) (x * Config.scaleX);
    }

    public static int scaleHeight(int height) {
        return (int) (height * Config.scaleY);
    }

    public static int scaleY(int y) {
        return (int) (y * Config.scaleY);
    }

    /**
     * Null and already recycled bitmaps are ignored, so a bitmap may be passed more than once.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Returns null when the file is missing or cannot be decoded.
     */
    public static Bitmap loadBitmap(String path) {
        try {
            FileInputStream in = new FileInputStream(path);
            try {
                // decodeStream returns null rather than throwing for data it cannot decode, and
                // the finally closes the stream on both paths.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A missing file surfaces as FileNotFoundException, an IOException, so it also yields
            // null.
            return null;
        }
    }

    /**
     * The bitmap is kept by ResourceManager, whose release() recycles it.
     */
    public static Bitmap loadBitmap(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        ResourceManager.getInstance().keep(bitmap);
        return bitmap;
    }
}
