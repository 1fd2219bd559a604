/*
 * Receives a decoded bitmap together with the background entry it was loaded for.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view.background;

import android.graphics.Bitmap;

interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap, BackgroundItem item);
}
