/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.d.adgeneration.nativead;

public class ADGNativeAd {
    public boolean stopped;

    public void stop() {
        stopped = true;
    }
}
