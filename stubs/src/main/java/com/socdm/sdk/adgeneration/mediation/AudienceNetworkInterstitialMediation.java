/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.sdk.adgeneration.mediation;

public class AudienceNetworkInterstitialMediation extends ADGNativeInterfaceChild {
    public Object ad;
    public boolean reloadAfterLoad;
    public int loadedCount;

    public static Object a(AudienceNetworkInterstitialMediation m) {
        return m.ad;
    }

    public static boolean b(AudienceNetworkInterstitialMediation m) {
        return m.reloadAfterLoad;
    }

    public static void c(AudienceNetworkInterstitialMediation m) {
        m.loadedCount++;
    }
}
