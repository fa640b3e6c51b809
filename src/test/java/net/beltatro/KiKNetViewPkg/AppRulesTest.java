/*
 * Checks app rules in PushHelper, the hypocentre and history text builders and the splash screen's
 * time handling. Each test drives them directly under Robolectric rather than through full user
 * flows. Tests that reach the network first call Host.servers() so that DynamoDB, SNS and time
 * requests are answered locally. PushHelper.serverUrl and the AppState report fields are static
 * and keep their values between tests, so the method run after each test puts them back before the
 * next one starts.
 */
package net.beltatro.KiKNetViewPkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Xml;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.QueryResultPage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.ui.PushHelper;
import app.ui.SplashSeekBarListener;
import app.ui.TimeSyncCallback;
import retrofit2.Response;
import standin.OutsideServers;

@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {
    /**
     * Runs after every test because static fields keep their values across tests in one JVM.
     * Without it, a test that switched the server or set a report would leak that state into the
     * next test.
     */
    @After
    public void knownServer() {
        PushHelper.serverUrl = "http://www.kmoni.bosai.go.jp/";
        AppState.hypoInfoData = null;
        AppState.title = null;
    }

    @Test
    public void historyQueryPagesByTheLastKey() {
        Host.servers();
        Context context = RuntimeEnvironment.getApplication();
        // The query takes its upper time bound in epoch seconds and returns rows newest first. The
        // first page holds 50 of the 62 stored rows and a last-evaluated key. The next call starts
        // from that key's timestamp, gets the remaining 12 older rows and no key, and the missing
        // key is how callers know the partition is exhausted.
        QueryResultPage<EewHistoryData> first = PushHelper.queryEewHistory(context, System.currentTimeMillis() / 1000, "eew_history");
        assertEquals(50, first.getResults().size());
        long key = Long.parseLong(first.getLastEvaluatedKey().get("timestamp").getN());
        assertEquals(first.getResults().get(49).getTimestamp(), key);
        QueryResultPage<EewHistoryData> second = PushHelper.queryEewHistory(context, key, "eew_history");
        assertEquals(12, second.getResults().size());
        assertTrue(second.getResults().get(0).getTimestamp() < key);
        assertNull(second.getLastEvaluatedKey());
        // The eew_history_ci partition is queried separately and holds only its own 3 rows.
        assertEquals(3, PushHelper.queryEewHistory(context, System.currentTimeMillis() / 1000, "eew_history_ci").getResults().size());
    }

    @Test
    public void endpointIsFoundAcrossPages() {
        OutsideServers servers = Host.servers();
        Context context = RuntimeEnvironment.getApplication();
        // With two endpoints per SNS list page, the three tokens created below span two pages.
        // Finding token-c therefore proves that findEndpointByToken follows the next-page token
        // instead of reading only the first page.
        servers.snsPageSize = 2;
        try {
            String arn = null;
            for (String token : new String[] {"token-a", "token-b", "token-c"}) {
                arn = PushHelper.createEndpoint(context, token, "").getEndpointArn();
            }
            assertEquals(arn, PushHelper.findEndpointByToken(context, "token-c").getEndpointArn());
            // An unknown token gives null after every page has been read.
            assertNull(PushHelper.findEndpointByToken(context, "token-unknown"));
        } finally {
            // Put back in finally so that a failed assertion cannot leave the small page size on
            // the servers object.
            servers.snsPageSize = 100;
        }
    }

    @Test
    public void summariesFallBackToTheDefaults() {
        try (ActivityController<SettingsViewActivity> c = Robolectric.buildActivity(SettingsViewActivity.class).setup()) {
            SettingsViewActivity s = c.get();
            ListPreference server = s.fragment.findPreference(s.getString(R.string.SERVER_KIND_PREFS_KEY));
            // Each setter checks the new value against its list. An unknown server URL falls back
            // to the known server. A sync offset of -3 is outside the list, so it falls back to -2
            // and shows "-2 seconds". A map index shows its label. getMapKey maps 19 to its file
            // key and returns the default key for an index with no entry, such as 42.
            PushHelper.setServerSummary(s, server, "https://elsewhere.example/");
            assertEquals("http://www.kmoni.bosai.go.jp/", server.getValue());
            ListPreference sync = s.fragment.findPreference(s.getString(R.string.SYNCHRO_OFFSET_PREFS_KEY));
            PushHelper.setSyncSummary(s, sync, "-3");
            assertEquals("-2", sync.getValue());
            assertEquals("-2 seconds", sync.getSummary().toString());
            ListPreference map = s.fragment.findPreference(s.getString(R.string.NEW_MAIN_MAP_KIND_KEY));
            PushHelper.setMapTypeSummary(s, map, "19");
            assertEquals("Borehole response 4Hz", map.getSummary().toString());
            assertEquals("rsp4000_b", PushHelper.getMapKey(19));
            assertEquals("acmap_s", PushHelper.getMapKey(42));
        }
    }

    /**
     * Builds a report with a fixed time, region, magnitude, depth and estimated intensity. Only
     * the report number and the final, cancel, training and alert flags vary per case.
     */
    private static HypoInfoData report(String number, boolean isFinal, boolean cancel, boolean training, String alert) {
        HypoInfoData d = new HypoInfoData();
        d.setReportNum(number);
        d.setReportTime("2026/12/01 09:30:20");
        d.setRegionName("千葉県東方沖");
        d.setMagnitude("5.2");
        d.setDepth("40km");
        d.setCalcintensity("6弱");
        d.setFinal(isFinal);
        d.setCancel(cancel);
        d.setTraining(training);
        d.setAlertflg(alert);
        return d;
    }

    @Test
    public void hypocentreLineOrdersItsStatesAndMarksWarnings() {
        Context context = RuntimeEnvironment.getApplication();
        // The view is inflated with the monitor layout's attributes so that it gets the same
        // styling the screen uses.
        HypoMsgTextView view = new HypoMsgTextView(context, Xml.asAttributeSet(context.getResources().getLayout(R.layout.fragment_monitor_view)));
        // When both cancel and training are set, cancel is what the text shows. The 警報 alert flag
        // appends " Warning" and turns the text red, and 6弱 is written as "6 Lower".
        AppState.hypoInfoData = report("3", true, true, true, "警報");
        view.setHypoText(false);
        assertEquals("2026/12/01 09:30:20 Cancelled 千葉県東方沖\nM5.2 Depth:40km Est. intensity:6 Lower Warning", view.getText().toString());
        assertEquals(Color.RED, view.getCurrentTextColor());
        AppState.hypoInfoData = report("3", true, false, true, "予報");
        // A non-null AppState.title replaces the region name in the first line. With the 予報 flag
        // the text is white and has no Warning suffix.
        AppState.title = "Off the east coast of Chiba";
        view.setHypoText(false);
        assertEquals("2026/12/01 09:30:20 Training Off the east coast of Chiba\nM5.2 Depth:40km Est. intensity:6 Lower", view.getText().toString());
        assertEquals(Color.WHITE, view.getCurrentTextColor());
        // A report that is not final shows its number. The next case gives an empty number, yet
        // the text still shows No.3, so an empty number does not replace the one already shown.
        AppState.hypoInfoData = report("3", false, false, false, "予報");
        view.setHypoText(false);
        assertTrue(view.getText().toString().contains(" No.3 report "));
        AppState.hypoInfoData = report("", false, false, false, "予報");
        view.setHypoText(false);
        assertTrue(view.getText().toString().contains(" No.3 report "));
    }

    @Test
    @Config(qualifiers = "ja")
    public void historyTextUsesTheLocalNameAndMarksCancels() {
        // With the Japanese default locale, the history line uses the Japanese region name rather
        // than the English one. The locale is set back to US in finally so that later tests keep
        // the English names.
        Locale.setDefault(Locale.JAPAN);
        try {
            EewHistoryData d = new EewHistoryData();
            d.setRegionName("福島県沖");
            d.setRegionNameEn("Off the coast of Fukushima");
            d.setOriginTime("2026/12/01 09:30:10");
            d.setCalcintensity("5強");
            d.setCancel(true);
            String text = d.getHistoryText(RuntimeEnvironment.getApplication());
            // Cancelled rows start with the marker, a magnitude that was never set prints as M0.0,
            // and 5強 is written as "5 Upper".
            assertTrue(text, text.startsWith("Cancelled 2026/12/01 09:30:10 福島県沖 M0.0 "));
            assertTrue(text, text.contains("Est. intensity:5 Upper "));
        } finally {
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void timeSyncKeepsTheOffsetOrRetries() {
        Host.servers();
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup()) {
            SplashActivity a = c.get();
            SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
            http.setTimeZone(TimeZone.getTimeZone("GMT"));
            // Builds an HTTP Date header ten seconds ahead of the local clock, in the GMT form
            // that servers send.
            String ahead = http.format(new Date(System.currentTimeMillis() + 10_000));
            // serverLevel starts at 3 so that the change after each response can be read off
            // directly.
            a.serverLevel = 3;
            retrofit2.Call<ResponseBody> call = new retrofit2.Retrofit.Builder().baseUrl(PushHelper.serverUrl).build()
                    .create(RetrofitApiInterface.class).getTime(PushHelper.serverUrl);
            // A parseable Date gives an offset of about -10 000 ms, raises serverLevel to 8 and
            // marks the app active. The 1.5 s tolerance covers the header's whole-second precision
            // and the time spent running.
            new TimeSyncCallback(a, true).onResponse(call, Response.success(ResponseBody.create("", null), Headers.of("Date", ahead)));
            assertEquals(-10_000, PushHelper.lastRefreshTime, 1500);
            assertEquals(8, a.serverLevel);
            assertTrue(PushHelper.isActive);
            // An unparseable Date leaves the sync undone, and serverLevel drops by one from 8 to
            // 7.
            new TimeSyncCallback(a, true).onResponse(call, Response.success(ResponseBody.create("", null), Headers.of("Date", "yesterday")));
            assertEquals(7, a.serverLevel);
        }
    }

    @Test
    public void timeSyncGivesUpWhenTheServerDoesNotAnswer() {
        Host.servers();
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Points the stored server at a host that cannot be reached, so every time request the
        // splash screen makes fails.
        prefs.edit().putString(context.getString(R.string.SERVER_KIND_PREFS_KEY), "https://no-such-server.example/").commit();
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup()) {
            SplashActivity a = c.get();
            // The splash screen gives up and finishes within 15 seconds, showing the
            // time_adjust_fail toast.
            assertTrue(Host.runUntil(a::isFinishing, 15000));
            assertEquals(context.getString(R.string.time_adjust_fail), ShadowToast.getTextOfLatestToast());
        } finally {
            // Cleared in finally so that later tests do not read the unreachable server.
            prefs.edit().clear().commit();
        }
    }

    @Test
    public void timeShiftSnapsToTwoSecondsOffTheKnownServer() {
        Host.servers();
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup()) {
            SplashActivity a = c.get();
            SplashSeekBarListener listener = new SplashSeekBarListener(a);
            // Progress 3595 is 3600 minus 5, and on the known server it is kept as an offset of -5
            // seconds.
            listener.onProgressChanged(a.seekBar, 3600 - 5, true);
            assertEquals(-5, a.timeOffsetSeconds);
            // Off the known server, offsets are even: -5 becomes -4. A step backward then moves by
            // 2 to -6, which the countdown shows as "-6 s".
            PushHelper.serverUrl = "https://mirror-server.example/";
            listener.onProgressChanged(a.seekBar, 3600 - 5, true);
            assertEquals(-4, a.timeOffsetSeconds);
            a.stepBackward(false);
            assertEquals(-6, a.timeOffsetSeconds);
            assertEquals("-6 s", a.countdownText.getText().toString());
        }
    }
}
