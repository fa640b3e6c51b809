/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.d.adgeneration.video.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.socdm.d.adgeneration.video.ADGPlayerAdManager;

/** Listens for the screen turning off while registered. */
public final class ScreenStateBroadcastReceiver extends BroadcastReceiver {
    public final ADGPlayerAdManager manager;
    private Context context;

    public ScreenStateBroadcastReceiver(ADGPlayerAdManager manager) {
        this.manager = manager;
    }

    public void register(Context context) {
        this.context = context;
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    public void unregister() {
        if (context != null) {
            context.unregisterReceiver(this);
            context = null;
        }
    }

    public boolean isRegistered() {
        return context != null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
