/*
 * Adapts ADGListener callbacks for an ADGInterstitial by posting each one to the interstitial's
 * handler. There, InterstitialEventRunnable or InterstitialFailRunnable updates the ad view and
 * calls the interstitial's own listener.
 */
package com.socdm.d.adgeneration.interstitial;

import com.socdm.adgeneration.ADGConsts;
import com.socdm.adgeneration.ADGListener;

public final class InterstitialListenerAdapter extends ADGListener {
    public final ADGInterstitial interstitial;

    public InterstitialListenerAdapter(ADGInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public final void onClickAd() {
        // Event type 1 selects the click branch of InterstitialEventRunnable, while onReceiveAd
        // passes 0 to select the received branch.
        ADGInterstitial.getHandler(interstitial).post(new InterstitialEventRunnable(this, 1));
    }

    @Override
    public final void onReceiveAd() {
        ADGInterstitial.getHandler(interstitial).post(new InterstitialEventRunnable(this, 0));
    }

    @Override
    public final void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorCode) {
        ADGInterstitial.getHandler(interstitial).post(new InterstitialFailRunnable(this, errorCode));
    }
}
