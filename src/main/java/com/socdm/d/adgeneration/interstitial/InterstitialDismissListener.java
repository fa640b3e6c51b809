/*
 * When the popup window closes, dismisses the interstitial if it is still showing, then tells its
 * listener, if one is set, through onCloseInterstitial.
 */
package com.socdm.d.adgeneration.interstitial;

import android.widget.PopupWindow;

public final class InterstitialDismissListener implements PopupWindow.OnDismissListener {
    public final ADGInterstitial interstitial;

    public InterstitialDismissListener(ADGInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public final void onDismiss() {
        // The check means dismiss() runs only while ADGInterstitial still reports the interstitial
        // as showing.
        if (ADGInterstitial.isShowingInterstitial(interstitial)) {
            interstitial.dismiss();
        }
        ADGInterstitialListener adgInterstitialListener = ADGInterstitial.getListener(interstitial);
        if (adgInterstitialListener != null) {
            adgInterstitialListener.onCloseInterstitial();
        }
    }
}
