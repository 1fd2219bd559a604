/*
 * Every broadcast it receives, whatever its action, calls root.notifyRefresh. The intent is not
 * inspected, so which broadcasts arrive depends only on how UnlockView registers it.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by UnlockView for time ticks and time or time zone changes; each one refreshes the
 * root, so the clock shows the new time.
 */
final class RootReceiver extends BroadcastReceiver {
    final UnlockView root;

    RootReceiver(UnlockView root) {
        this.root = root;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        root.notifyRefresh();
    }
}
