/* Stand-in for Firebase (its dependency set is not served here): lets the app code run. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Keeps the logged event names in memory; sends nothing. */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final List<String> loggedEvents = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Params are dropped here; Firebase logs them.
     */
    public synchronized void logEvent(String name, Bundle params) {
        loggedEvents.add(name);
    }
}
