/* Stand-in for Google Mobile Ads (ad service, not served here): lets the app code run; serves no ads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Keeps what it is given; a load request is counted, no ad arrives. */
public class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private int loadCount;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void loadAd(AdRequest request) {
        loadCount++;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Empty in this stub, unlike the SDK, which destroys the loaded ad.
     */
    public void destroy() {
    }
}
