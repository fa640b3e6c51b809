/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.d.adgeneration.interstitial;

import com.socdm.adgeneration.ADGListener;

public abstract class ADGInterstitialListener extends ADGListener {
    public void onCloseInterstitial() {
    }

    public void onShowInterstitial() {
    }
}
