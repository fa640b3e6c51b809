/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.adgeneration.Measurement;

import android.content.Context;

import com.socdm.d.adgeneration.video.view.AdView;
import com.socdm.d.adgeneration.video.view.VastPlayer;

public final class VideoViewMeasurementManager {
    public final Context context;
    public final VastPlayer player;
    public AdView measuredView;

    public VideoViewMeasurementManager(Context context, VastPlayer player) {
        this.context = context;
        this.player = player;
    }

    public void startMeasurement(AdView view) {
        measuredView = view;
    }
}
