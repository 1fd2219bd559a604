/*
 * Decodes one entry's bitmap off the calling thread, stores a soft reference to it in the loader's
 * cache, and then posts the bitmap to the handler.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view.background;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class BitmapLoadThread extends Thread {
    private final Handler handler;
    private final BackgroundItem item;
    final BitmapLoader owner;

    BitmapLoadThread(BitmapLoader loader, BackgroundItem backgroundItem,
            Handler h) {
        super();
        owner = loader;
        item = backgroundItem;
        handler = h;
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        // When fromFile is false the bitmap comes from resources by index; when it is true,
        // from the file path.
        if (!item.fromFile) {
            bitmap = BackgroundManager.loadResourceBitmap(item.resources,
                    item.index);
        } else {
            bitmap = BackgroundManager.loadFileBitmap(item.path);
        }
        // The cache is filled before the message is posted, so a lookup made from the callback
        // already finds it. A null bitmap is cached too, and loadBitmap treats it as a miss and
        // loads again.
        owner.cache.put(item, new SoftReference<Bitmap>(bitmap));
        // The message's what is 0 and obj is the bitmap; BitmapHandler reads only obj.
        Message msg = handler.obtainMessage(0, bitmap);
        handler.sendMessage(msg);
    }
}
