/*
 * Tests the settings screen and what its changes do to the running main screen. Each test opens a
 * screen through the main screen's menu with open, builds that screen from the recorded intent,
 * and acts on its preferences. It then hands the result back with receiveResult, as returning to
 * the main screen does. MediaStoreTones answers media lookups so that a picked tone has a title,
 * and baseMapColour samples the drawn base map so that a change of map can be seen.
 */
package net.beltatro.KiKNetViewPkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.ui.PushHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /** The phone's media store: every tone is titled "Chime". */
    public static final class MediaStoreTones extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "title"});
            cursor.addRow(new Object[] {7, "Chime"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the same audio type, and inserts, deletes and updates change
            // nothing.
            return "audio/ogg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens a screen from the main screen's menu, as the user's tap does. */
    static ShadowActivity.IntentForResult open(SplashActivity a, int item) {
        a.onOptionsItemSelected(new RoboMenuItem(item));
        // The menu tap sets isActivityPending before any result comes back.
        assertTrue(a.isActivityPending);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    static int baseMapColour(SplashActivity a) {
        Bitmap map = ((BitmapDrawable) SplashActivityTest.main(a).binding.imgBaseMap.getDrawable()).getBitmap();
        // Samples one pixel a little right of centre, which differs between the two servers' base
        // maps, as the mirror test asserts.
        return map.getPixel(map.getWidth() * 55 / 100, map.getHeight() / 2);
    }

    @Test
    public void choosingTheMirrorServerSwitchesListsPagesAndBaseMap() {
        Host.servers();
        try (ActivityController<SplashActivity> main = Robolectric.buildActivity(SplashActivity.class).setup().visible()) {
            SplashActivity a = main.get();
            // The base map is read only once the first frame is shown, so the known server's
            // colour is a real sample.
            assertTrue(Host.runUntil(() -> SplashActivityTest.frameShown(a), 8000));
            int knownServerMap = baseMapColour(a);
            // Moves to page 10 so the test can check that switching drops pages that the shorter
            // mirror list no longer has.
            a.mainPager.setCurrentItem(10, false);
            Host.runUntil(() -> false, 300);
            ShadowActivity.IntentForResult request = open(a, R.id.menu_settings);
            try (ActivityController<SettingsViewActivity> c = Robolectric.buildActivity(SettingsViewActivity.class, request.intent).setup()) {
                SettingsViewActivity s = c.get();
                SettingsViewActivity.SettingsFragment f = s.fragment;
                ListPreference server = f.findPreference(s.getString(R.string.SERVER_KIND_PREFS_KEY));
                // On first open, the summaries show the defaults: monitor server, white
                // background, a -2 second sync and surface realtime intensity. On the known
                // server, only the new main-map list is enabled.
                assertEquals("Monitor server (every second)", server.getSummary().toString());
                assertEquals("White background", f.findPreference(s.getString(R.string.BASE_MAP_KIND_KEY)).getSummary().toString());
                assertEquals("-2 seconds", f.findPreference(s.getString(R.string.SYNCHRO_OFFSET_PREFS_KEY)).getSummary().toString());
                assertEquals("Surface realtime intensity", f.findPreference(s.getString(R.string.NEW_SUB_MAP_KIND_KEY)).getSummary().toString());
                Preference newMain = f.findPreference(s.getString(R.string.NEW_MAIN_MAP_KIND_KEY));
                Preference oldMain = f.findPreference(s.getString(R.string.MAIN_MAP_KIND_KEY));
                assertTrue(newMain.isEnabled());
                assertFalse(oldMain.isEnabled());

                // callChangeListener runs the change handler as a user's pick would, without the
                // dialog. It updates the summary, swaps which main-map list is enabled, sets
                // PushHelper.serverUrl at once and sets RESULT_OK.
                server.callChangeListener("https://mirror-server.example/");
                assertEquals("Mirror server (every 2 seconds)", server.getSummary().toString());
                assertFalse(newMain.isEnabled());
                assertTrue(oldMain.isEnabled());
                assertEquals("https://mirror-server.example/", PushHelper.serverUrl);
                assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
                shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(s).getResultIntent());
            }
            // After the result, the main and sub lists each hold the mirror server's 4 pages.
            assertEquals(4, a.mainAdapter.getItemCount());
            assertEquals(4, a.subAdapter.getItemCount());
            Host.runUntil(() -> false, 500);
            // no page of the old list is left behind
            assertEquals(null, a.getSupportFragmentManager().findFragmentByTag("f10"));
            // The pager returns to the first page and in time draws a base map with a different
            // colour at the sampled pixel.
            assertEquals(0, a.mainPager.getCurrentItem());
            assertTrue(Host.runUntil(() -> a.mainPager.getChildCount() > 0 && SplashActivityTest.frameShown(a)
                    && baseMapColour(a) != knownServerMap, 8000));
        } finally {
            PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit().clear().commit();
        }
    }

    @Test
    public void pickedToneAndKeepScreenOnAreStoredAndApplied() {
        Host.servers();
        try (ActivityController<SplashActivity> main = Robolectric.buildActivity(SplashActivity.class).setup()) {
            SplashActivity a = main.get();
            int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            // Keeping the screen on is the default, so the flag is already set at start.
            assertTrue((a.getWindow().getAttributes().flags & keepOn) != 0);
            ShadowActivity.IntentForResult request = open(a, R.id.menu_settings);
            try (ActivityController<SettingsViewActivity> c = Robolectric.buildActivity(SettingsViewActivity.class, request.intent).setup()) {
                SettingsViewActivity s = c.get();
                SettingsViewActivity.SettingsFragment f = s.fragment;
                Preference tone = f.findPreference(s.getString(R.string.NOTIFICATION_TONE_KEY));
                // The tone preference opens the system ringtone picker and waits for its result.
                tone.performClick();
                Intent picker = shadowOf(s).getNextStartedActivityForResult().intent;
                assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
                Uri chosen = Uri.parse("content://media/internal/audio/media/7");
                // the phone's media store holds the chosen tone
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(s, chosen), new ShadowMediaPlayer.MediaInfo(1000, 0));
                Robolectric.setupContentProvider(MediaStoreTones.class, "media");
                // The picker's result is handed straight to the fragment. The URI is stored, and
                // the summary becomes the title looked up through MediaStoreTones.
                f.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, chosen));
                assertEquals(chosen.toString(), PushHelper.getNotificationTone(s));
                assertEquals("Chime", tone.getSummary().toString());

                SwitchPreferenceCompat keep = f.findPreference(s.getString(R.string.DISABLE_SLEEP_KEY));
                // Turning the switch off clears the keep-on flag on the settings window at once.
                keep.performClick();
                assertFalse(keep.isChecked());
                assertEquals(0, s.getWindow().getAttributes().flags & keepOn);
                shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(s).getResultIntent());
            }
            // Once the result reaches the main screen, PushHelper.keepScreenOn is false and the
            // main window's flag is cleared too.
            assertFalse(PushHelper.keepScreenOn);
            assertEquals(0, a.getWindow().getAttributes().flags & keepOn);
        } finally {
            PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit().clear().commit();
        }
    }

    @Test
    public void privacyScreenLoadsItsPage() {
        Host.servers();
        try (ActivityController<SplashActivity> main = Robolectric.buildActivity(SplashActivity.class).setup()) {
            Intent intent = open(main.get(), R.id.menu_privacy).intent;
            try (ActivityController<PrivacyActivity> c = Robolectric.buildActivity(PrivacyActivity.class, intent).setup()) {
                WebView web = c.get().findViewById(R.id.web_view);
                // The privacy screen loads its page with JavaScript enabled, and the home button
                // closes it.
                assertEquals("https://www.sample-site.example/pages/privacy_ka", shadowOf(web).getLastLoadedUrl());
                assertTrue(web.getSettings().getJavaScriptEnabled());
                c.get().onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
                assertTrue(c.get().isFinishing());
            }
        }
    }
}
