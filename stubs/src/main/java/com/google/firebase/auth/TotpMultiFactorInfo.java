/* Stand-in for Firebase (its dependency set is not served here): lets the app code run. */
package com.google.firebase.auth;

public final class TotpMultiFactorInfo extends MultiFactorInfo {
    public TotpMultiFactorInfo(String uid) {
        super(uid);
    }
}
