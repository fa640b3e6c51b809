/* Stand-in for Firebase (its dependency set is not served here): lets the app code run. */
package com.google.firebase.auth;

public final class PhoneMultiFactorInfo extends MultiFactorInfo {
    public PhoneMultiFactorInfo(String uid) {
        super(uid);
    }
}
