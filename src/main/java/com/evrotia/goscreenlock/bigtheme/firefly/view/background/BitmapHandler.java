/*
 * Hands a loaded bitmap to a callback on the handler's thread, taking the bitmap from the
 * message's obj and the entry from construction.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view.background;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class BitmapHandler extends Handler {
    private final BitmapCallback callback;
    private final BackgroundItem item;
    final BitmapLoader owner;

    BitmapHandler(BitmapLoader loader, BitmapCallback bitmapCallback,
            BackgroundItem backgroundItem) {
        // The no-argument Handler constructor binds to the constructing thread's looper, so the
        // callback runs on that thread.
        super();
        owner = loader;
        callback = bitmapCallback;
        item = backgroundItem;
    }

    @Override
    public final void handleMessage(Message message) {
        callback.onBitmapLoaded((Bitmap) message.obj, item);
    }
}
