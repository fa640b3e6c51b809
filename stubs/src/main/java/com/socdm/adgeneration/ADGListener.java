/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.adgeneration;

/** Ad events; every callback does nothing unless overridden. */
public abstract class ADGListener {
    public void onReceiveAd() {
    }

    public void onReceiveAd(Object mediationNativeAd) {
    }

    public void onReceiveAd(Object[] mediationNativeAds) {
    }

    public void onReadyMediation(Object mediation) {
    }

    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
    }

    public void onClickAd() {
    }

    public void onOpenUrl() {
    }

    /** How many failures in a row are passed on before they become EXCEED_LIMIT; 0 is no limit. */
    public int getFailedLimit() {
        return 0;
    }
}
