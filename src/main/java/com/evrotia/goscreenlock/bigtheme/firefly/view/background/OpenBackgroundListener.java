/*
 * Starts picking a picture for a tile. It checks that a storage root exists, then packs the
 * full-screen setting, the tile's id and the current theme index and path into an intent for
 * GetPictureActivity. Instead of starting the activity directly, it passes that intent to
 * LockerUtils.sendUnlockBroadcast.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view.background;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evrotia.goscreenlock.bigtheme.firefly.ThemeSetProvider;
import com.evrotia.goscreenlock.bigtheme.firefly.util.LockerUtils;
import com.evrotia.goscreenlock.bigtheme.firefly.view.Config;
import com.evrotia.goscreenlock.bigtheme.firefly.view.GetPictureActivity;

/**
 * Click handler for the "add" tile; it opens GetPictureActivity, through the unlock broadcast, for
 * the position it was built with.
 */
final class OpenBackgroundListener implements View.OnClickListener {
    private final int imageId;
    final BackgroundAdapter owner;

    OpenBackgroundListener(BackgroundAdapter adapter, int id) {
        super();
        owner = adapter;
        imageId = id;
    }

    @Override
    public final void onClick(View view) {
        // A null storage root means there is no SD card to read, so the user sees a short toast
        // and nothing else happens.
        if (SdCardUtil.getStorageRoot() == null) {
            Toast.makeText(owner.owner.getContext(), "Can not open SdCard!",
                    Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(owner.owner.getContext(),
                    GetPictureActivity.class);
            intent.putExtra("sIsfullscreen", Config.fullScreen);
            intent.putExtra("imgId", imageId);
            intent.putExtra("index", ThemeSetProvider.index);
            intent.putExtra("path", ThemeSetProvider.path);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LockerUtils.sendUnlockBroadcast(owner.owner.getContext(), null,
                    intent);
        }
    }
}
