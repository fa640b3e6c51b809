/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.sdk.adgeneration.mediation;

import com.socdm.d.adgeneration.video.ADGPlayerAdManager;

public class VASTMediation extends ADGNativeInterfaceChild {
    public ADGPlayerAdManager player;

    public static ADGPlayerAdManager getPlayer(VASTMediation m) {
        return m.player;
    }
}
