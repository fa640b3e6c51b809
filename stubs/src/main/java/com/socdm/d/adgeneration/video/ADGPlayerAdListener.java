/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.d.adgeneration.video;

public interface ADGPlayerAdListener {
    void onReadyToPlayAd();

    void onClickAd();

    void onFailedToPlayAd(ADGPlayerError error);

    void onStartVideo();
}
