/* Stand-in for Firebase (its dependency set is not served here): lets the app code run. */
package com.google.firebase.auth.internal;

/** A signed-in user; l holds its second factors, or null. */
public final class zzx {
    public zzbd l;
}
