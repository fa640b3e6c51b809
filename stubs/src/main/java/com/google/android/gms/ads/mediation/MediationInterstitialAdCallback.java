/* Stand-in for Google Mobile Ads (ad service, not served here): lets the app code run; serves no ads. */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationInterstitialAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdLeftApplication();

    void onAdOpened();

    void onAdClosed();

    void onAdFailedToShow(AdError adError);
}
