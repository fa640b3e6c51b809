/* Stand-in for Google Mobile Ads (ad service, not served here): lets the app code run; serves no ads. */
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdLeftApplication();
}
