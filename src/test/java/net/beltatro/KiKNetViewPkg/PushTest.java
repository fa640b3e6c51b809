/*
 * Checks push registration through SNS, both as SplashActivity runs it at startup and after the
 * notification switch changes in settings. Each test waits for SplashActivity.pushJob to complete,
 * then reads the endpoints and request log kept by the servers from Host.servers(). Endpoints are
 * stored as attribute maps, so a test can change one, as SNS itself would, and then see the app's
 * next registration set it back.
 */
package net.beltatro.KiKNetViewPkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;

import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.ui.PushHelper;
import standin.OutsideServers;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private OutsideServers servers;

    @Before
    public void freshPushService() {
        servers = Host.servers();
        synchronized (servers) {
            servers.snsEndpoints.clear();
        }
        // Cleared under the same lock that Host.requests takes to copy the log.
        synchronized (servers.requests) {
            servers.requests.clear();
        }
    }

    @After
    public void clearSettings() {
        // Clears stored settings, including the endpoint ARN, so each test starts like a first
        // install.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    private long count(String request) {
        // Counts exact matches of a request line in the log.
        return Host.requests(servers).stream().filter(request::equals).count();
    }

    private SplashActivity startAndRegister(ActivityController<SplashActivity> c) {
        SplashActivity a = c.get();
        // pushJob is null until startup launches registration, so both checks must hold before the
        // wait ends.
        assertTrue(Host.runUntil(() -> a.pushJob != null && a.pushJob.isCompleted(), 10000));
        return a;
    }

    /** Turns the notification switch in the settings screen, and goes back to the main screen. */
    private void switchNotifications(SplashActivity a) {
        a.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_settings));
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        try (ActivityController<SettingsViewActivity> c = Robolectric.buildActivity(SettingsViewActivity.class, request.intent).setup()) {
            SwitchPreferenceCompat notify = c.get().fragment.findPreference(c.get().getString(R.string.IS_NOTIFICATION_KEY));
            notify.performClick();
            // Hands the settings screen's result back to the main screen, as returning from it
            // does. That result starts a new push job, which the wait below lets finish.
            shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(c.get()).getResultIntent());
        }
        assertTrue(Host.runUntil(() -> a.pushJob.isCompleted(), 10000));
    }

    @Test
    public void firstStartCreatesTheEndpointAndTheNextFindsIt() {
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup()) {
            SplashActivity a = startAndRegister(c);
            assertEquals(1, servers.snsEndpoints.size());
            Map.Entry<String, Map<String, String>> endpoint = servers.snsEndpoints.entrySet().iterator().next();
            // The endpoint carries the notification setting and the app version as JSON in
            // CustomUserData, and its ARN is kept in settings.
            assertEquals("[{\"isNotification\":true,\"appVer\":\"1.0\"}]", endpoint.getValue().get("CustomUserData"));
            assertEquals(endpoint.getKey(), PreferenceManager.getDefaultSharedPreferences(a).getString(a.getString(R.string.ENDPOINT_ARN_KEY), null));
        }
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup()) {
            startAndRegister(c);
            // The second start lists endpoints again, making two list calls in all, and finds this
            // token's endpoint, so no second endpoint is created.
            assertEquals(1, count("SNS CreatePlatformEndpoint"));
            assertEquals(2, count("SNS ListEndpointsByPlatformApplication"));
            assertEquals(1, servers.snsEndpoints.size());
        }
    }

    @Test
    public void notificationSwitchUpdatesTheEndpoint() {
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup()) {
            SplashActivity a = startAndRegister(c);
            // This is the live attribute map held by the servers, so later updates by the app show
            // up in it.
            Map<String, String> attributes = servers.snsEndpoints.values().iterator().next();

            switchNotifications(a);
            assertEquals("[{\"isNotification\":false,\"appVer\":\"1.0\"}]", attributes.get("CustomUserData"));
            // turning notifications off never disables the endpoint
            assertEquals("true", attributes.get("Enabled"));

            // SNS disables an endpoint whose deliveries fail; turning notifications on enables it again
            attributes.put("Enabled", "false");
            switchNotifications(a);
            assertEquals("[{\"isNotification\":true,\"appVer\":\"1.0\"}]", attributes.get("CustomUserData"));
            assertEquals("true", attributes.get("Enabled"));
        }
    }

    @Test
    public void defaultChannelCarriesTheStoredTone() {
        Context app = RuntimeEnvironment.getApplication();
        // A tone with id 7 in the phone's media store.
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        // the phone's media store holds the stored tone
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The provider answers every media query with the title Chime, and that title ends up in
        // the channel id.
        Robolectric.setupContentProvider(SettingsTest.MediaStoreTones.class, "media");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.NOTIFICATION_TONE_KEY), tone.toString()).commit();
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup()) {
            NotificationManager manager = c.get().getSystemService(NotificationManager.class);
            // At startup the default channel is created with an id built from the tone's title and
            // the stored tone as its sound. Its id is then saved as the current default channel.
            assertNotNull(manager.getNotificationChannel("default_channel_Chime"));
            assertEquals(tone, manager.getNotificationChannel("default_channel_Chime").getSound());
            assertEquals("default_channel_Chime", PreferenceManager.getDefaultSharedPreferences(app).getString(app.getString(R.string.current_default_channel_key), null));
            assertEquals(tone.toString(), PushHelper.getNotificationTone(app));
        }
    }
}
