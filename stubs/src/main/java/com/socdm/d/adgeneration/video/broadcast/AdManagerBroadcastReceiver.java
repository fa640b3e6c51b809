/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.d.adgeneration.video.broadcast;

import android.content.Context;
import android.content.Intent;

import com.socdm.d.adgeneration.Measurement.MeasurementConsts;
import com.socdm.d.adgeneration.video.view.VideoView;

/** Sends the manager's actions as app broadcasts. */
public final class AdManagerBroadcastReceiver {
    public static final String EXTRA_ID = "broadcastIdentifier";

    private static Intent intent(long id, String action) {
        return new Intent(action).putExtra(EXTRA_ID, id);
    }

    public static void broadcastAction(Context context, long id, String action) {
        context.sendBroadcast(intent(id, action));
    }

    public static void broadcastAction(Context context, long id, String action, int adId) {
        context.sendBroadcast(intent(id, action).putExtra("adId", adId));
    }

    public static void broadcastAction(Context context, long id, String action, int adId, VideoView videoView) {
        broadcastAction(context, id, action, adId);
    }

    public static void broadcastAction(Context context, long id, int adId, MeasurementConsts.mediaEvents event) {
        context.sendBroadcast(intent(id, "com.socdm.d.adgeneration.video.action.mediaevent").putExtra("adId", adId).putExtra("event", event.name()));
    }
}
