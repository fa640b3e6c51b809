/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.d.adgeneration.video.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.socdm.d.adgeneration.video.ADGPlayerAdListener;
import com.socdm.d.adgeneration.video.ADGPlayerAdManager;
import com.socdm.d.adgeneration.video.config.AdConfiguration;

/** The inline video ad view around its player. */
public class AdView extends FrameLayout {
    private final VastPlayer vastPlayer;
    public boolean paused;

    public AdView(Context context, ADGPlayerAdManager manager, AdConfiguration configuration, ADGPlayerAdListener listener, boolean fullscreen) {
        super(context);
        vastPlayer = new VastPlayer(context);
        addView(vastPlayer);
    }

    public VastPlayer getVastPlayer() {
        return vastPlayer;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
