package com.evrotia.goscreenlock.bigtheme.firefly.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by RootView2 for time ticks and time or time zone changes; each one refreshes the
 * root, so the clock shows the new time.
 */
final class RootReceiver extends BroadcastReceiver {
    final RootView2 root;

    RootReceiver(RootView2 root2) {
        root = root2;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        root.notifyRefresh();
    }
}
