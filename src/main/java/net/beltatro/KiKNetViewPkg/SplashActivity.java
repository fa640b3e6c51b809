/*
 * Runs the main monitor screen. onCreate loads the stored settings into PushHelper's static
 * fields, builds the two map pagers, wires up the time-shift controls and the banner, then starts
 * a server-time request and push registration. The shown maps are loaded for a moment computed
 * from the current clock, PushHelper.lastRefreshTime, the sync offset setting and
 * timeOffsetSeconds. step and resetCountdown change that shift and keep the seek bar in line with
 * it. The settings screen's result reloads the settings and then rebuilds or redraws whatever the
 * changed keys affect.
 */
package net.beltatro.KiKNetViewPkg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.amazonaws.services.sns.model.Endpoint;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Calendar;

import app.ui.AppTimer;
import app.ui.KikHttpClientHolder;
import app.ui.LayoutListener;
import app.ui.MainMapPageListener;
import app.ui.MapPagerAdapter;
import app.ui.MonitorMapFragment;
import app.ui.PushHelper;
import app.ui.SaveSettingsCoroutine;
import app.ui.ScreenshotHandler;
import app.ui.SplashActivityRef;
import app.ui.SplashClickListener;
import app.ui.SplashLongClickListener;
import app.ui.SplashSeekBarListener;
import app.ui.SplashTouchListener;
import app.ui.SubMapPageListener;
import app.ui.TimeSyncCallback;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import retrofit2.Retrofit;

/**
 * The launcher and main monitor screen: two map pagers that follow the server clock, a time-shift
 * bar with step buttons, a banner and the menu to the other screens.
 */
public final class SplashActivity extends AppCompatActivity {
    /**
     * Request code sent when the settings screen is launched; onActivityResult ignores results
     * that carry any other code.
     */
    public static final int REQUEST_SETTINGS = 2;
    /**
     * The limit on the time shift in either direction, in seconds.
     */
    public static final int STEP_LIMIT_SECONDS = 3600;

    // Time shift: seconds behind (negative) or ahead of the synchronised time.
    public int timeOffsetSeconds;
    // -1 or 1 while a step button is held down, 0 otherwise.
    public int pendingCount;
    // Set while another screen of the app is open; the clock tick pauses then.
    public boolean isActivityPending;
    // When the server time was last synchronised; written under this activity's lock.
    public Calendar calendar;
    // Retries left for the time synchronisation.
    public int serverLevel = 8;
    // Set once the banner has been loaded.
    public boolean isResumed;

    public AdView adView;
    public FrameLayout adViewContainer;
    public ViewPager2 mainPager;
    public ViewPager2 subPager;
    public MapPagerAdapter mainAdapter;
    public MapPagerAdapter subAdapter;
    public SeekBar seekBar;
    public TextView countdownText;
    /**
     * Reaches this activity only through activityRef, which onDestroy clears.
     */
    public AppTimer appTimer;
    /**
     * Holds the most recent push coroutine. Each new registration or update replaces it, and
     * nothing here cancels the one it replaces.
     */
    public Job pushJob;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Settings must be loaded before the pagers are built, because their start pages come from
        // the indexes that loadSettings sets.
        loadSettings();
        PushHelper.applyKeepScreenOn(this);
        // The returned instance is discarded.
        FirebaseAnalytics.getInstance(this);

        mainPager = findViewById(R.id.main_pager);
        subPager = findViewById(R.id.sub_pager);
        // One adapter class serves both pagers, told apart by its boolean argument.
        mainAdapter = new MapPagerAdapter(this, false);
        subAdapter = new MapPagerAdapter(this, true);
        mainPager.setAdapter(mainAdapter);
        subPager.setAdapter(subAdapter);
        // Passing false turns off the scroll animation, so the stored page is shown directly.
        mainPager.setCurrentItem(PushHelper.intensityIndex, false);
        subPager.setCurrentItem(PushHelper.channelIndex, false);
        mainPager.registerOnPageChangeCallback(new MainMapPageListener(this));
        subPager.registerOnPageChangeCallback(new SubMapPageListener(this));

        seekBar = findViewById(R.id.time_seek_bar);
        countdownText = findViewById(R.id.countdown_text);
        // The bar maps a shift of -3600 to +3600 seconds onto progress 0 to 7200, and starts at
        // the middle, meaning no shift; for example, a shift of -90 gives progress 3510.
        seekBar.setMax(STEP_LIMIT_SECONDS * 2);
        seekBar.setProgress(STEP_LIMIT_SECONDS);
        seekBar.setOnSeekBarChangeListener(new SplashSeekBarListener(this));
        Button back = findViewById(R.id.step_back_button);
        // Both step buttons take the same three listener classes, told apart by 0 (back) and 1
        // (forward); the now button reuses the click listener class with 2.
        back.setOnClickListener(new SplashClickListener(this, 0));
        back.setOnLongClickListener(new SplashLongClickListener(this, 0));
        back.setOnTouchListener(new SplashTouchListener(this, 0));
        Button forward = findViewById(R.id.step_forward_button);
        forward.setOnClickListener(new SplashClickListener(this, 1));
        forward.setOnLongClickListener(new SplashLongClickListener(this, 1));
        forward.setOnTouchListener(new SplashTouchListener(this, 1));
        findViewById(R.id.now_button).setOnClickListener(new SplashClickListener(this, 2));
        updateCountdownText();

        adViewContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adViewContainer.addView(adView);
        // The container's width is 0 until its first layout, which is why getAdSize falls back to
        // the screen width; this listener fires once that layout has happened.
        adViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 1));

        appTimer = new AppTimer();
        appTimer.activityRef = new SplashActivityRef(this);
        // Passing true lets this first time request be retried if it fails.
        fetchServerTime(true);

        // Notification channels exist only from API 26, so on older versions the call is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PushHelper.createChannel(this, getString(R.string.default_channel), getString(R.string.default_notification), 3,
                    PushHelper.getNotificationTone(this));
        }
        // The token arrives asynchronously. A failed task leaves push unregistered, and this
        // listener does not retry.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                registerPush(task.getResult());
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Cleared on every return to this screen, including after the history, privacy or settings
        // screen closes.
        isActivityPending = false;
    }

    @Override
    public final void onDestroy() {
        // The reference is cleared first, so the timer no longer holds this activity once it is
        // destroyed.
        appTimer.activityRef = null;
        appTimer.executorService.shutdown();
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Reads the stored settings into PushHelper, as SharedPrefsListener reloads them.
     */
    public final void loadSettings() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Both pairs of PushHelper fields point at the same default preferences and one shared
        // editor, so writes through either pair reach the same store.
        PushHelper.settingsPrefs = prefs;
        PushHelper.settingsPrefsEditor = prefs.edit();
        PushHelper.sharedPrefs = prefs;
        PushHelper.sharedPrefsEditor = PushHelper.settingsPrefsEditor;
        PushHelper.serverUrl = prefs.getString(getString(R.string.SERVER_KIND_PREFS_KEY), "http://www.kmoni.bosai.go.jp/");
        // A known server reads its page indexes from the NEW_ keys and any other server from the
        // older keys. With nothing stored, the main pager starts at page 0 and the sub pager at
        // page 1.
        boolean known = PushHelper.isKnownServer();
        // Page indexes are stored as strings, so a non-numeric stored value throws
        // NumberFormatException here.
        PushHelper.intensityIndex = Integer.parseInt(prefs.getString(getString(known ? R.string.NEW_MAIN_MAP_KIND_KEY : R.string.MAIN_MAP_KIND_KEY), "0"));
        PushHelper.channelIndex = Integer.parseInt(prefs.getString(getString(known ? R.string.NEW_SUB_MAP_KIND_KEY : R.string.SUB_MAP_KIND_KEY), "1"));
        PushHelper.displayIndex = Integer.parseInt(prefs.getString(getString(R.string.BASE_MAP_KIND_KEY), "0"));
        PushHelper.keepScreenOn = prefs.getBoolean(getString(R.string.DISABLE_SLEEP_KEY), true);
        // The sync offset is in seconds, defaults to -2, and is added to every map time in
        // updateFragmentTimes.
        PushHelper.refreshIndex = Integer.parseInt(prefs.getString(getString(R.string.SYNCHRO_OFFSET_PREFS_KEY), "-2"));
        PushHelper.notificationEnabled = prefs.getBoolean(getString(R.string.IS_NOTIFICATION_KEY), true);
        // This is null until an endpoint ARN has been stored; updatePushSettings does nothing
        // while it is null.
        PushHelper.endpointArn = prefs.getString(getString(R.string.ENDPOINT_ARN_KEY), null);
        PushHelper.appVersion = PushHelper.getAppVersionName(this);
    }

    /**
     * Asks the server for its time; TimeSyncCallback keeps the offset, retrying while serverLevel allows.
     */
    public final void fetchServerTime(boolean retryOnFailure) {
        // A new Retrofit instance is built for each call on the shared OkHttp client. The server
        // URL serves as both the base URL and the argument to getTime. Retrofit rejects a base URL
        // that lacks a trailing slash.
        new Retrofit.Builder().baseUrl(PushHelper.serverUrl).client(KikHttpClientHolder.sharedClient).build()
                .create(RetrofitApiInterface.class).getTime(PushHelper.serverUrl).enqueue(new TimeSyncCallback(this, retryOnFailure));
    }

    /**
     * The page a pager shows, once the pager has created it.
     */
    public final MonitorMapFragment shownFragment(ViewPager2 pager, MapPagerAdapter adapter) {
        // FragmentStateAdapter tags each page's fragment with "f" plus its item id, so this finds
        // the current page's fragment. The lookup returns null before that page exists.
        return (MonitorMapFragment) getSupportFragmentManager().findFragmentByTag("f" + adapter.getItemId(pager.getCurrentItem()));
    }

    /**
     * The shown main and sub pages; either is null until its pager has created it.
     */
    private MonitorMapFragment[] shownFragments() {
        return new MonitorMapFragment[] {shownFragment(mainPager, mainAdapter), shownFragment(subPager, subAdapter)};
    }

    /**
     * Loads both shown maps at the server time, less the sync offset setting, plus the time shift.
     */
    public final void updateFragmentTimes() {
        // The target time is now minus lastRefreshTime plus the sync offset and the shift, in
        // seconds. For example, with lastRefreshTime at 1500, a sync offset of -2 and a shift of
        // -60, the target is now minus 1500 minus 62000 ms.
        long millis = System.currentTimeMillis() - PushHelper.lastRefreshTime + (PushHelper.refreshIndex + timeOffsetSeconds) * 1000L;
        for (MonitorMapFragment fragment : shownFragments()) {
            if (fragment != null) {
                // Each fragment gets its own Calendar, so the two never share one mutable
                // instance.
                Calendar time = Calendar.getInstance();
                time.setTimeInMillis(millis);
                fragment.loadMapImages(time);
            }
        }
    }

    /**
     * Redraws the base maps of both shown pages, after a page, theme or server change.
     */
    public final void refreshMainFragments() {
        for (MonitorMapFragment fragment : shownFragments()) {
            // Pages whose viewReady flag is not set are skipped.
            if (fragment != null && fragment.viewReady) {
                fragment.updateBaseMap();
            }
        }
    }

    public final void stepBackward(boolean load) {
        // The step is 1 second on a known server and 2 seconds on any other.
        step(PushHelper.isKnownServer() ? -1 : -2, load);
    }

    public final void stepForward(boolean load) {
        step(PushHelper.isKnownServer() ? 1 : 2, load);
    }

    private void step(int seconds, boolean load) {
        // Clamps the shift to ±3600. For example, 3599 plus 2 becomes 3600, and -3600 minus 1
        // stays at -3600. The seek bar is then set to offset + 3600.
        int offset = Math.max(-STEP_LIMIT_SECONDS, Math.min(STEP_LIMIT_SECONDS, timeOffsetSeconds + seconds));
        seekBar.setProgress(offset + STEP_LIMIT_SECONDS);
        timeOffsetSeconds = offset;
        updateCountdownText();
        // With load false, a caller can change the shift without reloading the maps.
        if (load) {
            updateFragmentTimes();
        }
    }

    /**
     * Back to now: the shift is cleared and the clock tick takes over again.
     */
    public final void resetCountdown() {
        // Setting pendingCount to 0 marks that no step button is held; then the shift returns to
        // 0, the bar to its middle, and the maps reload at the current time.
        pendingCount = 0;
        seekBar.setProgress(STEP_LIMIT_SECONDS);
        timeOffsetSeconds = 0;
        updateCountdownText();
        updateFragmentTimes();
    }

    public final void updateCountdownText() {
        // The format receives the signed shift in seconds, for example -90.
        countdownText.setText(getString(R.string.countdown_format, timeOffsetSeconds));
    }

    /**
     * Banner size for the container's width, or the screen's before the first layout.
     */
    public final AdSize getAdSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The width is in pixels and is 0 before the first layout, in which case the screen width
        // is used instead.
        float width = adViewContainer.getWidth() == 0 ? metrics.widthPixels : adViewContainer.getWidth();
        // The width is divided by density to get dp, which the adaptive size expects; for example,
        // 1080 px at density 2.625 gives 411 dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (width / metrics.density));
    }

    /**
     * Finds this device's push endpoint by its token or creates it, stores its ARN and brings its
     * attributes up to date, all off the main thread.
     */
    public final void registerPush(String token) {
        pushJob = launchInBackground((scope, continuation) -> {
            try {
                // The endpoint is looked up by token first, so a known token reuses its endpoint
                // rather than creating a second one.
                Endpoint endpoint = PushHelper.findEndpointByToken(this, token);
                String arn = endpoint != null ? endpoint.getEndpointArn()
                        : PushHelper.createEndpoint(this, token, PushHelper.buildCustomUserData()).getEndpointArn();
                // The ARN is stored before the attribute update, so it is kept even if that update
                // fails.
                PushHelper.saveEndpointArn(this, arn);
                // The settings coroutine is invoked directly with this coroutine's scope and
                // continuation, so it runs as part of the same job.
                return new SaveSettingsCoroutine(this, arn, PushHelper.buildCustomUserData(), null).invoke(scope, continuation);
            } catch (Exception e) {
                Log.e(MonitorMapFragment.DEFAULT_VALUE, e.toString());
                return null;
            }
        });
    }

    /**
     * Starts a coroutine on the IO dispatcher that nothing waits for.
     */
    private Job launchInBackground(Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
        // Each call gets a fresh scope that is not tied to this activity, so destroying the
        // activity does not cancel the work.
        return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /**
     * Sends the current notification setting to the stored endpoint.
     */
    public final void updatePushSettings() {
        // Skipped when no ARN is stored, for example before the first registration has succeeded.
        if (PushHelper.endpointArn != null) {
            pushJob = launchInBackground(new SaveSettingsCoroutine(this, PushHelper.endpointArn, PushHelper.buildCustomUserData(), null));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_history || id == R.id.menu_privacy) {
            // Set before the launch; onResume clears it when this screen returns.
            isActivityPending = true;
            startActivity(new Intent(this, id == R.id.menu_history ? HistoryActivity.class : PrivacyActivity.class));
        } else if (id == R.id.menu_settings) {
            isActivityPending = true;
            // Launched for a result, so onActivityResult receives the list of changed keys.
            startActivityForResult(new Intent(this, SettingsViewActivity.class), REQUEST_SETTINGS);
        } else if (id == R.id.menu_save_screenshot || id == R.id.menu_share_screenshot) {
            // Screenshots come only from the main pager's shown page, and nothing happens if that
            // page does not exist yet; save maps to 0 and share to 1.
            MonitorMapFragment fragment = shownFragment(mainPager, mainAdapter);
            if (fragment != null) {
                fragment.captureView(new ScreenshotHandler(fragment, id == R.id.menu_save_screenshot ? 0 : 1));
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Applies the settings screen's changes: a new server rebuilds both pagers, a new theme or
     * server redraws the base maps, a notification change updates the push endpoint.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result of the settings request that carries data is handled; a cancelled
        // settings screen changes nothing here.
        if (requestCode != REQUEST_SETTINGS || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The extra lists the preference keys that changed; if it is missing, there is nothing to
        // apply.
        ArrayList<?> changed = (ArrayList<?>) data.getSerializableExtra("CHANGED_PREFERENCES");
        if (changed == null) {
            return;
        }
        // Settings are reloaded first, so the page indexes applied below are the new ones.
        loadSettings();
        PushHelper.applyKeepScreenOn(this);
        if (changed.contains(getString(R.string.SERVER_KIND_PREFS_KEY))) {
            // Both adapters are switched before either pager is moved to its stored page.
            mainAdapter.changeServerKind();
            subAdapter.changeServerKind();
            mainPager.setCurrentItem(PushHelper.intensityIndex, false);
            subPager.setCurrentItem(PushHelper.channelIndex, false);
        }
        // A server change falls under both this block and the one above: the pagers are rebuilt
        // and then the base maps are redrawn.
        if (changed.contains(getString(R.string.SERVER_KIND_PREFS_KEY)) || changed.contains(getString(R.string.BASE_MAP_KIND_KEY))) {
            refreshMainFragments();
        }
        if (changed.contains(getString(R.string.IS_NOTIFICATION_KEY))) {
            updatePushSettings();
        }
    }
}
