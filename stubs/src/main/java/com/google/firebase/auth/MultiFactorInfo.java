/* Stand-in for Firebase (its dependency set is not served here): lets the app code run. */
package com.google.firebase.auth;

public abstract class MultiFactorInfo {
    private final String uid;

    protected MultiFactorInfo(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
