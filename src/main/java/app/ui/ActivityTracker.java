/*
 * Counts activity pauses and resumes in two static counters, acting as an
 * Application.ActivityLifecycleCallbacks. The other lifecycle events only check that their
 * arguments are not null. Because the counters are static, every caller that reads them sees the
 * same process-wide totals.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Incremented on each resume and never reset in this class, so it grows for the life of the
     * process.
     */
    public static int resumedCount;
    public static int pausedCount;
    /**
     * Eagerly created shared tracker; any instance updates the same static counters.
     */
    public static final ActivityTracker instance = new ActivityTracker();

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // A plain unsynchronized increment, so the count is exact only while the callbacks arrive
        // on one thread.
        pausedCount++;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        resumedCount++;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
