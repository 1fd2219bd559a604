/*
 * Returns a cached bitmap when the entry's soft reference still holds one. Otherwise it starts a
 * load thread and returns null at once, and the bitmap reaches the callback later.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view.background;

import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class BitmapLoader {
    final BackgroundAdapter owner;
    /**
     * Keys are compared by identity, since BackgroundItem does not override equals. The map is
     * concurrent because load threads write to it.
     */
    Map<BackgroundItem, SoftReference<Bitmap>> cache;

    public BitmapLoader(BackgroundAdapter adapter) {
        super();
        owner = adapter;
        cache = new ConcurrentHashMap<BackgroundItem, SoftReference<Bitmap>>();
    }

    public final Bitmap loadBitmap(BackgroundItem item,
            BitmapCallback bitmapCallback) {
        Bitmap bitmap = null;
        if (cache.containsKey(item)) {
            bitmap = cache.get(item).get();
            if (bitmap != null) {
                return bitmap;
            }
        }
        // Each miss starts a new thread, so repeated calls for the same entry before the first
        // finishes load it again.
        Handler handler = new BitmapHandler(this, bitmapCallback, item);
        (new BitmapLoadThread(this, item, handler)).start();
        return bitmap;
    }
}
