/*
 * Runs one callback on the interstitial's handler for InterstitialListenerAdapter, changing the ad
 * view where needed and then forwarding to the interstitial's current listener, if there is one.
 */
package com.socdm.d.adgeneration.interstitial;

import android.view.View;

import com.socdm.adgeneration.ADGListener;
import com.socdm.d.adgeneration.utils.LogUtils;

// Event type 0 reports a received ad; any other type reports a click.
public final class InterstitialEventRunnable implements Runnable {
    public final int eventType;
    public final InterstitialListenerAdapter owner;

    public InterstitialEventRunnable(InterstitialListenerAdapter owner, int eventType) {
        this.eventType = eventType;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (eventType){
            case 0: {
                // The ad view is made visible before the listener hears about the ad.
                ADGInterstitial.getAdView(owner.interstitial).setVisibility(View.VISIBLE);
                LogUtils.d("onReceiveAd");
                ADGListener listener = ADGInterstitial.getListener(owner.interstitial);
                if (listener != null) {
                    listener.onReceiveAd();
                }
                break;
            }
            // Only 0 is special, so the adapter's value 1 and any other nonzero value land in the
            // click branch.
            default: {
                LogUtils.d("onAdClicked");
                ADGListener listener = ADGInterstitial.getListener(owner.interstitial);
                if (listener != null) {
                    listener.onClickAd();
                    // Each click also reports onOpenUrl right after onClickAd.
                    ADGInterstitial.getListener(owner.interstitial).onOpenUrl();
                }
                break;
            }
        }
    }
}
