/*
 * Puts a loaded bitmap into the container's ImageView whose tag is the entry; if no view carries
 * that tag any more, the bitmap is dropped.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view.background;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageViewCallback implements BitmapCallback {
    final BackgroundAdapter owner;

    ImageViewCallback(BackgroundAdapter adapter) {
        super();
        owner = adapter;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, BackgroundItem item) {
        ImageView imageView = (ImageView) owner.owner.container
                .findViewWithTag(item);
        if (imageView != null)
            imageView.setImageBitmap(bitmap);
    }
}
