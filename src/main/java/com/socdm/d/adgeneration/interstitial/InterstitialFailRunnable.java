/*
 * Reports a failed load on the interstitial's handler by hiding the ad view, logging the error
 * code, and passing that code to the listener if one is set.
 */
package com.socdm.d.adgeneration.interstitial;

import android.view.View;

import com.socdm.adgeneration.ADGConsts;
import com.socdm.adgeneration.ADGListener;
import com.socdm.d.adgeneration.utils.LogUtils;

public final class InterstitialFailRunnable implements Runnable {
    public final ADGConsts.ADGErrorCode errorCode;
    public final InterstitialListenerAdapter owner;

    public InterstitialFailRunnable(InterstitialListenerAdapter owner, ADGConsts.ADGErrorCode errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        // The ad view is hidden here, the reverse of the received path, which makes it visible.
        ADGInterstitial.getAdView(owner.interstitial).setVisibility(View.GONE);
        LogUtils.d("onFailedToReceiveAd (code:" + this.errorCode.name() + ")");
        ADGListener listener = ADGInterstitial.getListener(owner.interstitial);
        if (listener != null) {
            listener.onFailedToReceiveAd(this.errorCode);
        }
    }
}
