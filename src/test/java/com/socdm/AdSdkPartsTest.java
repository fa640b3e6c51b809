/*
 * Drives the ad SDK's listeners, timer tasks, mediation adapters, reflective invocation handlers
 * and video-player helpers directly, and checks what each one hands on. Calls and AdCallbacks
 * record every forwarded callback as a string, so each test compares one ordered list against the
 * expected sequence. The reflective handlers receive Method objects looked up by name from the
 * local Events interface, so only the method names and argument arrays matter. Work posted to the
 * main looper runs only when idle() drains it, which is why several assertions follow an idle
 * call.
 */
package com.socdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.socdm.adgeneration.ADG;
import com.socdm.adgeneration.ADGConsts.ADGErrorCode;
import com.socdm.adgeneration.ADGListener;
import com.socdm.adgeneration.AdTimerTask;
import com.socdm.adgeneration.ChildDirectedSwitchMap;
import com.socdm.adgeneration.LimitedADGListener;
import com.socdm.d.adgeneration.Measurement.MeasurementConsts;
import com.socdm.d.adgeneration.Measurement.MediaEventsSwitchMap;
import com.socdm.d.adgeneration.interstitial.ADGInterstitial;
import com.socdm.d.adgeneration.interstitial.ADGInterstitialListener;
import com.socdm.d.adgeneration.interstitial.InterstitialDismissListener;
import com.socdm.d.adgeneration.interstitial.InterstitialListenerAdapter;
import com.socdm.d.adgeneration.interstitial.templates.TemplateSwitchMaps;
import com.socdm.d.adgeneration.mediation.admob.BannerCallback;
import com.socdm.d.adgeneration.mediation.admob.InterstitialCallback;
import com.socdm.d.adgeneration.nativead.ADGNativeAd;
import com.socdm.d.adgeneration.utils.ChildDirectedState;
import com.socdm.d.adgeneration.video.ADGPlayerAdListener;
import com.socdm.d.adgeneration.video.ADGPlayerAdManager;
import com.socdm.d.adgeneration.video.ADGPlayerError;
import com.socdm.d.adgeneration.video.ADGPlayerFullscreenActivity;
import com.socdm.d.adgeneration.video.cache.CacheService;
import com.socdm.d.adgeneration.video.config.AdConfiguration;
import com.socdm.d.adgeneration.video.vast.VastAd;
import com.socdm.d.adgeneration.video.view.VastPlayer;
import com.socdm.sdk.adgeneration.mediation.ADGNativeInterface;
import com.socdm.sdk.adgeneration.mediation.ADGNativeInterfaceChildListener;
import com.socdm.sdk.adgeneration.mediation.ADGNativeInterfaceListener;
import com.socdm.sdk.adgeneration.mediation.AdMobAdvancedInvocationHandler;
import com.socdm.sdk.adgeneration.mediation.AdMobInterstitialInvocationHandler;
import com.socdm.sdk.adgeneration.mediation.AudienceNetworkInitHandler;
import com.socdm.sdk.adgeneration.mediation.AudienceNetworkNativeMediation;
import com.socdm.sdk.adgeneration.mediation.BannerSize;
import com.socdm.sdk.adgeneration.mediation.GADAdMobAdvancedMediation;
import com.socdm.sdk.adgeneration.mediation.GADAdMobInterstitialMediation;
import com.socdm.sdk.adgeneration.mediation.GADAdMobMediation;
import com.socdm.sdk.adgeneration.mediation.MediationListenerHandler;
import com.socdm.sdk.adgeneration.mediation.MediationTimeoutTask;
import com.socdm.sdk.adgeneration.mediation.NativeMediationHandler;
import com.socdm.sdk.adgeneration.mediation.UiTimerTask;
import com.socdm.sdk.adgeneration.mediation.VASTMediation;
import com.socdm.sdk.adgeneration.mediation.VASTMediationPlayerListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.adview.video.ActivityLifecycleListener;
import app.adview.video.AdViewAttachTask;
import app.adview.video.CacheDownloadListener;
import app.adview.video.CtaControlKey;
import app.adview.video.FullscreenControlClickListener;
import app.adview.video.FullscreenLayout;
import app.adview.video.MuteControlKey;

/** The ad SDK pieces of the first commit, each run from its caller's side on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkPartsTest {
    /** Records every callback a piece hands on, as "name" or "name:argument". */
    static final class Calls extends ADGInterstitialListener implements ADGNativeInterfaceChildListener, ADGNativeInterfaceListener, ADGPlayerAdListener {
        /**
         * Entries are kept in call order. Tests compare the whole list, so both content and order
         * matter.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Returned by getFailedLimit. With a limit of 2, the limited listener passes two failures
         * through as they are and converts the third.
         */
        int limit;

        @Override public int getFailedLimit() { return limit; }
        @Override public void onReceiveAd() { calls.add("receive"); }
        @Override public void onReceiveAd(Object ad) { calls.add("receive:" + ad); }
        @Override public void onFailedToReceiveAd(ADGErrorCode code) { calls.add("fail:" + code); }
        @Override public void onFailedToReceiveAd() { calls.add("fail"); }
        @Override public void onClickAd() { calls.add("click"); }
        @Override public void onOpenUrl() { calls.add("open"); }
        @Override public void onCloseInterstitial() { calls.add("close"); }
        @Override public void onShowInterstitial() { calls.add("show"); }
        @Override public void onReachRotateTime() { calls.add("rotate"); }
        @Override public void onReadyToPlayAd() { calls.add("ready"); }
        @Override public void onFailedToPlayAd(ADGPlayerError error) { calls.add("playfail:" + error); }
        @Override public void onStartVideo() { calls.add("start"); }
    }

    /** A mediation callback that records what the adapters report to it. */
    static final class AdCallbacks implements MediationAdLoadCallback<Object, Object>, MediationBannerAdCallback, MediationInterstitialAdCallback {
        /**
         * Each adapter report is appended in order. Failures carry the AdError code and message,
         * so a wrong code or message changes the compared string.
         */
        final List<String> calls = new ArrayList<>();

        /**
         * Returns itself, so later banner and interstitial reports, such as impressions and
         * clicks, reach this same recorder.
         */
        @Override public Object onSuccess(Object ad) { calls.add("success"); return this; }
        @Override public void onFailure(AdError e) { calls.add("failure:" + e.getCode() + ":" + e.getMessage()); }
        @Override public void reportAdClicked() { calls.add("clicked"); }
        @Override public void reportAdImpression() { calls.add("impression"); }
        @Override public void onAdLeftApplication() { calls.add("left"); }
        @Override public void onAdOpened() { calls.add("opened"); }
        @Override public void onAdClosed() { calls.add("closed"); }
        @Override public void onAdFailedToShow(AdError e) { calls.add("showfail"); }
    }

    /**
     * Serves only as a source of Method objects for the reflective handlers. Nothing implements
     * it, and the handlers are expected to react to the method name.
     */
    interface Events {
        void onAdLoaded(Object ad);
        void onAdOpened();
        void onAdFailedToLoad(Object ad, String message);
        void onAdsLoaded();
    }

    /**
     * Searches the public methods linearly by name. The names in Events are unique, and an unknown
     * name throws IllegalArgumentException, so a typo fails the test at once.
     */
    static Method event(String name) {
        for (Method m : Events.class.getMethods()) {
            if (m.getName().equals(name)) {
                return m;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /**
     * Runs every task currently due on the paused main looper. Posted callbacks appear in the
     * records only after this.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void limitedListenerTurnsFailuresPastItsLimitIntoExceedLimit() {
        Calls calls = new Calls();
        calls.limit = 2;
        LimitedADGListener limited = new LimitedADGListener(calls);
        // Trace with limit 2: the first two failures pass as NO_AD and the third becomes
        // EXCEED_LIMIT. A receive then resets the count, so the next failure is NO_AD again.
        for (int i = 0; i < 3; i++) {
            limited.onFailedToReceiveAd(ADGErrorCode.NO_AD);
        }
        limited.onReceiveAd();
        limited.onFailedToReceiveAd(ADGErrorCode.NO_AD);
        assertEquals(List.of("fail:NO_AD", "fail:NO_AD", "fail:EXCEED_LIMIT", "receive", "fail:NO_AD"), calls.calls);

        ADGNativeAd nativeAd = new ADGNativeAd();
        // With stopPreviousAds set, an array payload is expected to leave its ADGNativeAd stopped.
        // Only that element is kept in nativeAds; the string is left out.
        limited.stopPreviousAds = true;
        limited.onReceiveAd(new Object[] {nativeAd, "other"});
        assertTrue(nativeAd.stopped);
        assertEquals(List.of(nativeAd), limited.nativeAds);
    }

    @Test
    public void adTimerTaskPostsItsActionToTheBanner() {
        ADG adg = new ADG(RuntimeEnvironment.getApplication());
        // Each run posts to the main looper instead of acting at once, so actions stay empty until
        // idle. Types 0, 1 and 2 are expected to yield actions 2, 3 and 4 in that order.
        for (int type = 0; type < 3; type++) {
            new AdTimerTask(adg, type).run();
        }
        assertTrue(adg.actions.isEmpty());
        idle();
        assertEquals(List.of(2, 3, 4), adg.actions);
        boolean[] ran = {false};
        // The Runnable form runs its action inline, with no idle needed.
        new AdTimerTask(() -> ran[0] = true).run();
        assertTrue(ran[0]);
    }

    @Test
    public void interstitialAdapterAndDismissListenerReport() {
        ADGInterstitial interstitial = new ADGInterstitial(RuntimeEnvironment.getApplication());
        Calls calls = new Calls();
        interstitial.setAdListener(calls);
        InterstitialListenerAdapter adapter = new InterstitialListenerAdapter(interstitial);
        // The failure is forwarded, and once the looper runs, the ad view is hidden.
        adapter.onFailedToReceiveAd(ADGErrorCode.NEED_CONNECTION);
        idle();
        assertEquals(View.GONE, ADGInterstitial.getAdView(interstitial).getVisibility());
        // A later receive makes the view visible again. The click is expected to produce both
        // click and open in the record.
        adapter.onReceiveAd();
        adapter.onClickAd();
        idle();
        assertEquals(View.VISIBLE, ADGInterstitial.getAdView(interstitial).getVisibility());
        interstitial.show();
        // Dismissing after show clears the showing flag and is reported as close.
        new InterstitialDismissListener(interstitial).onDismiss();
        assertFalse(ADGInterstitial.isShowingInterstitial(interstitial));
        assertEquals(List.of("fail:NEED_CONNECTION", "receive", "click", "open", "close"), calls.calls);
    }

    @Test
    public void adMobBannerAndInterstitialCallbacks() {
        Context context = RuntimeEnvironment.getApplication();
        ADG adg = new ADG(context);
        AdCallbacks banner = new AdCallbacks();
        BannerCallback bannerCallback = new BannerCallback(adg, (MediationAdLoadCallback) banner);
        // An UNKNOWN failure is expected to restart loading, counted once in startCount. It is not
        // passed to the mediation callback, since the first recorded failure is the native one.
        bannerCallback.onFailedToReceiveAd(ADGErrorCode.UNKNOWN);
        assertEquals(1, adg.startCount);
        // A native payload is not supported on the banner path and is reported as a failure whose
        // message names the payload's type.
        bannerCallback.onReceiveAd("native");
        bannerCallback.onFailedToReceiveAd(ADGErrorCode.NO_AD);
        // A receive without a payload reports success and then an impression; a click then reports
        // clicked and left.
        bannerCallback.onReceiveAd();
        bannerCallback.onClickAd();
        assertEquals(adg, bannerCallback.getView());
        assertEquals(List.of("failure:0:Not implemented native ad [(String)]", "failure:3:onFailedToReceiveAd : ADGErrorCode = NO_AD",
                "success", "impression", "clicked", "left"), banner.calls);

        ADGInterstitial interstitial = new ADGInterstitial(context);
        AdCallbacks inter = new AdCallbacks();
        InterstitialCallback interCallback = new InterstitialCallback(interstitial, (MediationAdLoadCallback) inter);
        interCallback.onReceiveAd();
        // A NO_AD failure after a success is not reported; the expected list holds no failure
        // entry.
        interCallback.onFailedToReceiveAd(ADGErrorCode.NO_AD);
        // showAd reports opened and impression, and the close reports closed. Once show is set to
        // fail, the next showAd reports showfail instead.
        interCallback.showAd(context);
        interCallback.onCloseInterstitial();
        interstitial.setShowFails(true);
        interCallback.showAd(context);
        assertEquals(List.of("success", "opened", "impression", "closed", "showfail"), inter.calls);
    }

    @Test
    public void reflectiveMediationHandlersForwardEvents() throws Exception {
        Calls calls = new Calls();
        GADAdMobMediation adMob = new GADAdMobMediation();
        adMob.listener = calls;
        MediationListenerHandler handler = new MediationListenerHandler(adMob);
        // Through this handler, onAdLoaded, onAdOpened and onAdFailedToLoad come out as receive,
        // click and fail.
        handler.invoke(null, event("onAdLoaded"), new Object[] {null});
        handler.invoke(null, event("onAdOpened"), null);
        handler.invoke(null, event("onAdFailedToLoad"), new Object[] {null, "no fill"});

        GADAdMobInterstitialMediation interstitial = new GADAdMobInterstitialMediation();
        interstitial.listener = calls;
        // The handler built with 1 stores the loaded ad, turns loading off and loaded on, and
        // forwards receive.
        new AdMobInterstitialInvocationHandler(interstitial, 1).invoke(null, event("onAdLoaded"), new Object[] {"ad"});
        assertEquals("ad", interstitial.interstitialAd);
        assertEquals(Boolean.FALSE, interstitial.loading);
        assertEquals(Boolean.TRUE, interstitial.interstitialLoaded);
        interstitial.loading = Boolean.TRUE;
        interstitial.interstitialLoaded = Boolean.FALSE;
        // The one-argument constructor, called with no arguments, still resets both flags the same
        // way and forwards another receive.
        new AdMobInterstitialInvocationHandler(interstitial).invoke(null, event("onAdLoaded"), null);
        assertEquals(Boolean.FALSE, interstitial.loading);
        assertEquals(Boolean.TRUE, interstitial.interstitialLoaded);

        GADAdMobAdvancedMediation advanced = new GADAdMobAdvancedMediation();
        advanced.listener = calls;
        // The handler built with 3 forwards the loaded native object itself as the argument.
        new AdMobAdvancedInvocationHandler(advanced, 3).invoke(null, event("onAdLoaded"), new Object[] {"native"});

        AudienceNetworkNativeMediation audience = new AudienceNetworkNativeMediation();
        audience.listener = calls;
        audience.ad = "mine";
        NativeMediationHandler nativeHandler = new NativeMediationHandler(audience);
        // A loaded ad that is not the one the mediation holds is ignored; only "mine" reaches the
        // listener.
        nativeHandler.invoke(null, event("onAdLoaded"), new Object[] {"other"});
        nativeHandler.invoke(null, event("onAdLoaded"), new Object[] {"mine"});
        audience.multiAdsManager = new Object();
        // With a multi-ads manager present, onAdsLoaded is counted once in handedOnLoads and adds
        // nothing to the record.
        new NativeMediationHandler(audience, new CtaControlKey()).invoke(null, event("onAdsLoaded"), new Object[0]);
        assertEquals(1, audience.handedOnLoads);
        // The init handler answers any call with null.
        assertNull(new AudienceNetworkInitHandler().invoke(null, event("onAdsLoaded"), null));
        assertEquals(List.of("receive", "click", "fail", "receive", "receive", "receive:native", "receive:mine"), calls.calls);
    }

    @Test
    public void mediationTimeoutStopsALoadingChildAndRotationTicks() {
        Calls calls = new Calls();
        GADAdMobMediation child = new GADAdMobMediation();
        // The child is mid-process when the timeout runs, so the timeout stops it and reports
        // fail.
        child.startProcess();
        ADGNativeInterface loading = new ADGNativeInterface(child);
        new MediationTimeoutTask(loading, calls).run();
        // A UI timer tick reports rotate.
        new UiTimerTask(calls).run();
        idle();
        assertFalse(child.processing);
        assertEquals(List.of("fail", "rotate"), calls.calls);
        // A second timeout, on a child that is no longer processing, reports nothing, so the
        // record stays at two entries.
        new MediationTimeoutTask(loading, calls).run();
        idle();
        assertEquals(2, calls.calls.size());
    }

    @Test
    public void videoAdAttachesOnReadyOrFailsWithNoAd() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Calls mediationListener = new Calls();
        Calls playerListener = new Calls();
        ADGPlayerAdManager manager = new ADGPlayerAdManager(activity, playerListener);
        VASTMediation mediation = new VASTMediation();
        mediation.ct = activity;
        mediation.layout = new FrameLayout(activity);
        mediation.listener = mediationListener;
        mediation.player = manager;
        // The manager is not yet ready, so the ready callback is expected to fail with NO_AD on
        // the player's listener, not on the mediation listener.
        new VASTMediationPlayerListener(mediation).onReadyToPlayAd();
        assertEquals(List.of("playfail:NO_AD"), playerListener.calls);

        // Once the manager is marked ready, the attach task runs. The checks then compare the
        // container's first child and a registration flag with what the manager returns.
        manager.setReady(true);
        FrameLayout container = new FrameLayout(activity);
        new AdViewAttachTask(manager, manager, container).run();
        assertEquals(ADGPlayerAdManager.f(manager), container.getChildAt(0));
        assertTrue(ADGPlayerAdManager.g(manager).isRegistered());
        // Turning the volume on through the manager's media-event listener sends exactly one
        // volumeChangeOn event.
        ADGPlayerAdManager.f(manager).getVastPlayer().getVastMediaEventListenerForManager().onChangeAudioVolume(true, null);
        assertEquals(List.of("volumeChangeOn"), manager.sentEvents);

        ActivityLifecycleListener lifecycle = (ActivityLifecycleListener) ADGPlayerAdManager.l(manager);
        // The lifecycle listener pauses playback on onActivityPaused and resumes it on
        // onActivityResumed.
        lifecycle.onActivityPaused(activity);
        assertTrue(ADGPlayerAdManager.f(manager).paused);
        manager.setConfiguration(new AdConfiguration(false));
        // A pending configuration set before resume replaces the current one on resume and is
        // applied exactly once.
        manager.setPendingConfiguration(new AdConfiguration(true));
        lifecycle.onActivityResumed(activity);
        assertFalse(ADGPlayerAdManager.f(manager).paused);
        assertEquals(new AdConfiguration(true), ADGPlayerAdManager.d(manager));
        assertEquals(1, manager.appliedConfigurations);
    }

    @Test
    public void cachedDownloadBecomesReadyToPlay() {
        Calls listener = new Calls();
        ADGPlayerAdManager manager = new ADGPlayerAdManager(Robolectric.setupActivity(Activity.class), listener);
        VastAd ad = new VastAd("https://ads.example/video.mp4");
        // Four completions produce three reports. Only the last one, made after the disk cache
        // holds the video URL, ends ready and sets the ad's disk URL to the cached path; two
        // earlier ones fail with CACHE_SERVICE_ERROR.
        new CacheDownloadListener(manager, ad).onComplete(true);
        manager.setConfiguration(new AdConfiguration(true));
        new CacheDownloadListener(manager, ad).onComplete(false);
        new CacheDownloadListener(manager, ad).onComplete(true);
        CacheService.putDiskCache("https://ads.example/video.mp4", "/cache/video.mp4");
        new CacheDownloadListener(manager, ad).onComplete(true);
        assertEquals("/cache/video.mp4", ad.getBestMediaFileDiskUrl());
        assertEquals(List.of("playfail:CACHE_SERVICE_ERROR", "playfail:CACHE_SERVICE_ERROR", "ready"), listener.calls);
    }

    @Test
    public void fullscreenControlsAndLayout() {
        ADGPlayerFullscreenActivity activity = Robolectric.setupActivity(ADGPlayerFullscreenActivity.class);
        activity.player = new VastPlayer(activity);
        activity.muteView = new ImageView(activity);
        activity.unmuteView = new ImageView(activity);
        activity.replayView = new View(activity);
        // The mute key mutes the player and swaps which of the two icons is visible.
        new FullscreenControlClickListener(activity, new MuteControlKey()).onClick(null);
        assertTrue(activity.player.muted);
        assertEquals(View.VISIBLE, activity.unmuteView.getVisibility());
        assertEquals(View.INVISIBLE, activity.muteView.getVisibility());
        // A CtaControlKey click does not replay while the player is not playing.
        new FullscreenControlClickListener(activity, new CtaControlKey()).onClick(null);
        assertEquals(0, activity.player.replays);
        activity.player.playing = true;
        // Once the player is playing, the same click counts one replay and hides the replay view.
        new FullscreenControlClickListener(activity, new CtaControlKey()).onClick(null);
        assertEquals(1, activity.player.replays);
        assertEquals(View.INVISIBLE, activity.replayView.getVisibility());

        activity.endFrameView = new View(activity);
        activity.skipView = new View(activity);
        FullscreenLayout layout = new FullscreenLayout(activity, activity);
        // After an exact 1080 by 1920 measure, the layout is expected to size the skip view to 307
        // by 233 and give the end frame a right margin of 20.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        assertEquals(307, activity.skipView.getLayoutParams().width);
        assertEquals(233, activity.skipView.getLayoutParams().height);
        assertEquals(20, ((LinearLayout.LayoutParams) activity.endFrameView.getLayoutParams()).rightMargin);
        // A key of any other type finishes the activity.
        new FullscreenControlClickListener(activity, new Object()).onClick(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchMapsAndBannerSizes() {
        // Each switch map is an array indexed by enum ordinal. Every entry is the case number that
        // the mapping code switches on.
        assertEquals(1, ChildDirectedSwitchMap.$SwitchMap$com$socdm$d$adgeneration$utils$ChildDirectedState[ChildDirectedState.TRUE.ordinal()]);
        assertEquals(3, ChildDirectedSwitchMap.$SwitchMap$com$socdm$d$adgeneration$utils$ChildDirectedState[ChildDirectedState.UNSPECIFIED.ordinal()]);
        assertEquals(14, MediaEventsSwitchMap.$SwitchMap$com$socdm$d$adgeneration$Measurement$MeasurementConsts$mediaEvents[MeasurementConsts.mediaEvents.finish.ordinal()]);
        assertEquals(2, TemplateSwitchMaps.$SwitchMap$com$socdm$d$adgeneration$interstitial$templates$TemplateFactory$TemplateOrientation[1]);
        // Width and height are looked up per banner-size constant.
        assertEquals(728, BannerSize.getWidth(BannerSize.IAB_LEADERBOARD));
        assertEquals(-2, BannerSize.getHeight(BannerSize.SMART_BANNER));
    }
}
