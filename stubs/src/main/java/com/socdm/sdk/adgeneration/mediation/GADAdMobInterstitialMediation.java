/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.sdk.adgeneration.mediation;

public class GADAdMobInterstitialMediation extends ADGNativeInterfaceChild {
    public Boolean loading;
    public Boolean interstitialLoaded;
    public Object interstitialAd;

    public static void setLoading(GADAdMobInterstitialMediation m, Boolean loading) {
        m.loading = loading;
    }

    public static void setInterstitialLoaded(GADAdMobInterstitialMediation m, Boolean loaded) {
        m.interstitialLoaded = loaded;
    }

    public static void setInterstitialAd(GADAdMobInterstitialMediation m, Object ad) {
        m.interstitialAd = ad;
    }
}
