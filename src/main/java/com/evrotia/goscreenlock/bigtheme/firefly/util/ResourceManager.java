/*
 * Keeps one process-wide list of bitmaps. Loading code hands each bitmap to keep, and release
 * recycles them all and empties the list, so the same instance serves the next set. Every method
 * is synchronized, and getInstance on the class, so keep and release calls from different threads
 * run one at a time.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.util;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Keeps the bitmaps the theme loads from its resources (ScreenUtils.loadBitmap(Context, int)) so
 * they can all be recycled at once when the lock screen goes away.
 */
public final class ResourceManager {

    private static ResourceManager instance;

    private final ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

    private ResourceManager() {
    }

    public static synchronized ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    public synchronized void keep(Bitmap bitmap) {
        // Null bitmaps, such as a failed decode returns, are ignored, so release never meets one.
        if (bitmap != null) {
            bitmaps.add(bitmap);
        }
    }

    /**
     * Recycles every kept bitmap and forgets it. A bitmap already recycled elsewhere is skipped.
     */
    public synchronized void release() {
        for (Bitmap bitmap : bitmaps) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
    }
}
