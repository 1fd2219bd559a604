/*
 * Holds one background entry, which is either a resource index with its Resources or a file path,
 * chosen by fromFile, together with a selection flag.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view.background;

import android.content.res.Resources;

final class BackgroundItem {
    int index;
    Resources resources;
    boolean fromFile;
    String path;
    boolean selected;
    final BackgroundManager owner;

    private BackgroundItem(BackgroundManager manager) {
        owner = manager;
    }

    BackgroundItem(BackgroundManager manager, byte marker) {
        this(manager);
    }
}
