/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.sdk.adgeneration.mediation;

public class AudienceNetworkNativeMediation extends ADGNativeInterfaceChild {
    public enum ViewType { HEIGHT_100, HEIGHT_120, HEIGHT_300, HEIGHT_400 }

    public Object ad;
    public Object multiAdsManager;
    public Object viewAttributes;
    public int handedOnLoads;

    public static Object a(AudienceNetworkNativeMediation m) {
        return m.ad;
    }

    public static Object b(AudienceNetworkNativeMediation m) {
        return m.multiAdsManager;
    }

    public static Enum<?> c(AudienceNetworkNativeMediation m, int height) {
        return height <= 100 ? ViewType.HEIGHT_100 : height <= 120 ? ViewType.HEIGHT_120 : height <= 300 ? ViewType.HEIGHT_300 : ViewType.HEIGHT_400;
    }

    public static Object d(AudienceNetworkNativeMediation m) {
        return m.viewAttributes;
    }

    public static void e(AudienceNetworkNativeMediation m) {
        m.handedOnLoads++;
    }
}
