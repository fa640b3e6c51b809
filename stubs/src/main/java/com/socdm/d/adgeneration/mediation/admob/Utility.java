/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.d.adgeneration.mediation.admob;

import com.google.android.gms.ads.AdError;

public final class Utility {
    public static final String DOMAIN = "com.socdm.d.adgeneration";

    public static AdError getAdError(int code, String message) {
        return new AdError(code, message, DOMAIN);
    }
}
