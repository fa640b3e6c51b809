/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.d.adgeneration.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Interstitial: its ad view, listener and main-thread handler; show and dismiss flip a flag. */
public class ADGInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View adView;
    private ADGInterstitialListener listener;
    private boolean showing;
    private boolean showFails;

    public ADGInterstitial(Context context) {
        this.adView = new View(context);
    }

    public void setAdListener(ADGInterstitialListener listener) {
        this.listener = listener;
    }

    /** Makes the next show() fail, as a window that cannot open. */
    public void setShowFails(boolean showFails) {
        this.showFails = showFails;
    }

    public static boolean isShowingInterstitial(ADGInterstitial interstitial) {
        return interstitial.showing;
    }

    public static ADGInterstitialListener getListener(ADGInterstitial interstitial) {
        return interstitial.listener;
    }

    public static View getAdView(ADGInterstitial interstitial) {
        return interstitial.adView;
    }

    public static Handler getHandler(ADGInterstitial interstitial) {
        return interstitial.handler;
    }

    /** Returns true when the window opened, false when it could not be opened. */
    public boolean show() {
        if (showFails) {
            return false;
        }
        showing = true;
        return true;
    }

    public void dismiss() {
        showing = false;
    }
}
