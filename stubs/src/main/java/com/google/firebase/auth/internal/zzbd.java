/* Stand-in for Firebase (its dependency set is not served here): lets the app code run. */
package com.google.firebase.auth.internal;

import java.util.ArrayList;
import java.util.List;

/** A user's second factors: phone ones in a, TOTP ones in b. */
public final class zzbd {
    public final List a = new ArrayList();
    public final List b = new ArrayList();
}
