/*
 * Attaches a fresh AdView for a ready ad to the given container, or reports NO_AD if the manager
 * is not ready. The steps run in order: detach any previous AdView, build and add the new one,
 * replace the screen-state receiver, and re-register the lifecycle listener. It then hooks a media
 * event listener that wraps this task into the player. Last, it starts viewability measurement
 * when the VAST ad carries verifications. Each step reads and writes the manager's state through
 * its static accessors, so later steps use the AdView that earlier steps put in place.
 */
package app.adview.video;

import android.view.ViewGroup;

import com.google.android.gms.common.util.CollectionUtils;
import com.socdm.adgeneration.Measurement.VideoViewMeasurementManager;
import com.socdm.d.adgeneration.utils.LogUtils;
import com.socdm.d.adgeneration.video.ADGPlayerAdManager;
import com.socdm.d.adgeneration.video.ADGPlayerError;
import com.socdm.d.adgeneration.video.broadcast.ScreenStateBroadcastReceiver;
import com.socdm.d.adgeneration.video.utils.Views;
import com.socdm.d.adgeneration.video.view.AdView;

public final class AdViewAttachTask implements Runnable {

    public final ADGPlayerAdManager adManager;
    public final ViewGroup container;
    /**
     * Handed to the new AdView's constructor; every other state read and write in this task goes
     * through adManager instead.
     */
    public final ADGPlayerAdManager viewManager;

    public AdViewAttachTask(ADGPlayerAdManager adManager, ADGPlayerAdManager viewManager, ViewGroup container) {
        this.adManager = adManager;
        this.viewManager = viewManager;
        this.container = container;
    }

    @Override
    public final void run() {
        ADGPlayerAdManager adManager = this.adManager;
        if (adManager.isReady()) {
            AdView oldAdView = ADGPlayerAdManager.f(adManager);
            if (oldAdView != null) {
                // Removing the previous AdView from its parent first keeps a repeated run from
                // leaving it on screen next to the new one.
                detachFromParent(oldAdView);
            }

            final AdView newAdView = createAdView();

            final ViewGroup.LayoutParams layoutParams
                    = createLayoutParamsForAdView();
            container.addView(newAdView, layoutParams);

            registerBroadcastReceiver();

            // Unregistering before registering stops the same listener from being added twice when
            // this task runs more than once, which would deliver each lifecycle callback twice.
            ADGPlayerAdManager.b(adManager).getApplication().unregisterActivityLifecycleCallbacks(ADGPlayerAdManager.l(adManager));
            ADGPlayerAdManager.b(adManager).getApplication().registerActivityLifecycleCallbacks(ADGPlayerAdManager.l(adManager));

            // The listener keeps a reference to this task, so player events reach this task's
            // adManager.
            ADGPlayerAdManager.f(adManager).getVastPlayer().setVastMediaEventListenerForManger(new ManagerMediaEventListener(this));
            // Measurement starts only when the player, its VAST ad and a non-empty verification
            // list all exist; otherwise no measurement manager is created or passed to r.
            if (ADGPlayerAdManager.f(adManager).getVastPlayer() != null
                    && ADGPlayerAdManager.f(adManager).getVastPlayer().getVastAd() != null &&
                    !CollectionUtils.isEmpty(ADGPlayerAdManager.f(adManager).getVastPlayer().getVastAd().getVerifications())) {
                VideoViewMeasurementManager videoViewMeasurementManager = new VideoViewMeasurementManager(ADGPlayerAdManager.a(adManager), ADGPlayerAdManager.f(adManager).getVastPlayer());

                ADGPlayerAdManager.r(adManager, videoViewMeasurementManager);
                videoViewMeasurementManager.startMeasurement(ADGPlayerAdManager.f(adManager));
            }
        } else {
            adManager.onFailedToPlayAd(ADGPlayerError.NO_AD);
        }
    }

    private void detachFromParent(AdView oldAdView) {
        Views.removeFromParent(oldAdView);
        ADGPlayerAdManager.p(adManager, null);
    }

    private ViewGroup.LayoutParams createLayoutParamsForAdView() {
        // Full container width, with height following the AdView's own content.
        return new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }

    private AdView createAdView() {
        ADGPlayerAdManager.p(adManager, new AdView(
                ADGPlayerAdManager.a(adManager),
                viewManager,
                ADGPlayerAdManager.j(adManager),
                ADGPlayerAdManager.k(adManager),
                ADGPlayerAdManager.m(adManager)
        ));
        return ADGPlayerAdManager.f(adManager);
    }

    // Replaces any previously registered screen state receiver with a new one
    private void registerBroadcastReceiver() {
        LogUtils.d("register");
        LogUtils.d("unregister");
        // The receiver from g is unregistered before a new one is built, so rerunning the task
        // does not leave two screen-state receivers registered.
        ScreenStateBroadcastReceiver oldReceiver = ADGPlayerAdManager.g(adManager);
        if (oldReceiver != null) {
            oldReceiver.unregister();
        }
        ScreenStateBroadcastReceiver newReceiver = new ScreenStateBroadcastReceiver(adManager);
        ADGPlayerAdManager.q(adManager, newReceiver);
        newReceiver.register(ADGPlayerAdManager.a(adManager));
    }

}
