/* Stand-in for Firebase (its dependency set is not served here): lets the app code run. */
package com.google.firebase.auth.internal;

/** The reCAPTCHA configuration could not be fetched. */
public final class zzbo extends Exception {
    public zzbo(String message) {
        super(message);
    }
}
