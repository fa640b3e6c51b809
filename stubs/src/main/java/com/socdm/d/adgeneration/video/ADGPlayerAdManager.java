/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.d.adgeneration.video;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.socdm.adgeneration.Measurement.VideoViewMeasurementManager;
import com.socdm.d.adgeneration.Measurement.MeasurementConsts;
import com.socdm.d.adgeneration.video.broadcast.ScreenStateBroadcastReceiver;
import com.socdm.d.adgeneration.video.config.AdConfiguration;
import com.socdm.d.adgeneration.video.view.AdView;
import com.socdm.d.adgeneration.video.view.VideoView;

import java.util.ArrayList;
import java.util.List;

import app.adview.video.ActivityLifecycleListener;
import app.adview.video.AdViewAttachTask;

/** Video ad manager: holds the activity, view, configurations and receiver; reports to its listener. */
public class ADGPlayerAdManager {
    private final Activity activity;
    private final ADGPlayerAdListener listener;
    private final ActivityLifecycleListener lifecycleListener = new ActivityLifecycleListener(this);
    private AdView adView;
    private AdConfiguration configuration;
    private AdConfiguration pendingConfiguration;
    private ScreenStateBroadcastReceiver receiver;
    private VideoViewMeasurementManager measurementManager;
    private boolean ready;
    public int appliedConfigurations;
    public final List<String> sentEvents = new ArrayList<>();

    public ADGPlayerAdManager(Activity activity, ADGPlayerAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static Context a(ADGPlayerAdManager m) { return m.activity; }
    public static Activity b(ADGPlayerAdManager m) { return m.activity; }
    public static AdConfiguration d(ADGPlayerAdManager m) { return m.configuration; }
    public static AdConfiguration e(ADGPlayerAdManager m) { return m.pendingConfiguration; }
    public static AdView f(ADGPlayerAdManager m) { return m.adView; }
    public static ScreenStateBroadcastReceiver g(ADGPlayerAdManager m) { return m.receiver; }
    public static AdConfiguration j(ADGPlayerAdManager m) { return m.configuration; }
    public static ADGPlayerAdListener k(ADGPlayerAdManager m) { return m.listener; }
    public static boolean m(ADGPlayerAdManager m) { return false; }
    public static Application.ActivityLifecycleCallbacks l(ADGPlayerAdManager m) { return m.lifecycleListener; }
    public static void n(ADGPlayerAdManager m, AdConfiguration configuration) { m.configuration = configuration; }
    public static void o(ADGPlayerAdManager m) { m.appliedConfigurations++; }
    public static void p(ADGPlayerAdManager m, AdView view) { m.adView = view; }
    public static void q(ADGPlayerAdManager m, ScreenStateBroadcastReceiver receiver) { m.receiver = receiver; }
    public static void r(ADGPlayerAdManager m, VideoViewMeasurementManager manager) { m.measurementManager = manager; }

    public void setConfiguration(AdConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setPendingConfiguration(AdConfiguration configuration) {
        this.pendingConfiguration = configuration;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(ViewGroup container) {
        new AdViewAttachTask(this, this, container).run();
    }

    public void onReadyToPlayAd() {
        ready = true;
        listener.onReadyToPlayAd();
    }

    public void onFailedToPlayAd(ADGPlayerError error) {
        listener.onFailedToPlayAd(error);
    }

    public void sendLoadedForNonSkippableVideo() {
        sentEvents.add("loaded");
    }

    public void sendMediaEvent(MeasurementConsts.mediaEvents event, VideoView videoView) {
        sentEvents.add(String.valueOf(event));
    }
}
