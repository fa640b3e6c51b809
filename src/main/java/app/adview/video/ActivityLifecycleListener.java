/*
 * Ties ad playback to one activity's lifecycle. Every callback first checks that the activity
 * equals ADGPlayerAdManager.b(adManager) and does nothing for any other activity. On pause it
 * pauses the current AdView. On resume it may hand a changed configuration to the manager before
 * resuming. On destroy it unregisters this listener from the Application.
 */
package app.adview.video;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.socdm.d.adgeneration.video.ADGPlayerAdManager;
import com.socdm.d.adgeneration.video.config.AdConfiguration;
import com.socdm.d.adgeneration.video.view.AdView;

public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    public final ADGPlayerAdManager adManager;

    public ActivityLifecycleListener(ADGPlayerAdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityDestroyed(Activity destroyedActivity) {
        // Unregistering once the matched activity is destroyed keeps this listener from staying in
        // the Application's callback list after that activity is gone.
        if (destroyedActivity.equals(ADGPlayerAdManager.b(adManager))) {
            ADGPlayerAdManager.b(adManager).getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public final void onActivityPaused(Activity pausedActivity) {
        if (pausedActivity.equals(ADGPlayerAdManager.b(adManager))) {
            AdView adView = ADGPlayerAdManager.f(adManager);
            // Skipped while f returns no AdView.
            if (adView != null) {
                adView.pause();
            }
        }
    }

    @Override
    public final void onActivityResumed(Activity resumedActivity) {
        final ADGPlayerAdManager adManager = this.adManager;
        if (resumedActivity.equals(ADGPlayerAdManager.b(adManager))) {
            if (ADGPlayerAdManager.f(adManager) != null) {
                if (adManager.isReady()) {
                    AdConfiguration config = ADGPlayerAdManager.e(adManager);
                    // Only a non-null value from e that differs from d is passed to n and then
                    // followed by o. This happens before resume(), so playback restarts after that
                    // update.
                    if (config == null || config.equals(ADGPlayerAdManager.d(adManager))) {
                        // ignore
                    } else {
                        ADGPlayerAdManager.n(adManager, ADGPlayerAdManager.e(adManager));
                        ADGPlayerAdManager.o(adManager);
                    }
                    ADGPlayerAdManager.f(adManager).resume();
                } else {
                    // ignore
                }
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityStarted(Activity startedActivity) {
    }

    @Override
    public final void onActivityStopped(Activity stoppedActivity) {

    }

}
