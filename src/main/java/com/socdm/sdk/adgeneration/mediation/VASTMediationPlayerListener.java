/*
 * Relays ADGPlayerAdListener events from a VAST player to the listener of the owning
 * VASTMediation. When the player is ready, it reports a received ad, then adds a centered
 * container to the mediation layout and shows the player inside it. Clicks and play failures are
 * forwarded, and the start of video is ignored.
 */
package com.socdm.sdk.adgeneration.mediation;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.socdm.d.adgeneration.video.ADGPlayerAdListener;
import com.socdm.d.adgeneration.video.ADGPlayerError;

public final class VASTMediationPlayerListener implements ADGPlayerAdListener {

    public final VASTMediation mediation;

    public VASTMediationPlayerListener(VASTMediation mediation) {
        this.mediation = mediation;
    }

    @Override
    public final void onReadyToPlayAd() {
        // The receive report goes out before the container is added and before showAd runs.
        mediation.listener.onReceiveAd();

        // Centered container for the player inside the mediation layout.
        FrameLayout nestedLayout = new FrameLayout(mediation.ct);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        nestedLayout.setLayoutParams(params);
        mediation.layout.addView(nestedLayout);
        VASTMediation.getPlayer(mediation).showAd(nestedLayout);
    }

    @Override
    public final void onClickAd() {
        ADGNativeInterfaceChildListener listener = mediation.listener;
        // Only the click path checks for a missing listener.
        if (listener != null) {
            listener.onClickAd();
        }
    }

    @Override
    public final void onFailedToPlayAd(ADGPlayerError error) {
        mediation.listener.onFailedToReceiveAd();
    }

    @Override
    public final void onStartVideo() {
    }
}
