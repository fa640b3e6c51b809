/*
 * Robolectric tests that launch SplashActivity while the OutsideServers instance from
 * Host.servers() answers the app's requests. They check the app through the frame requests that
 * Host.requests reports and through the views of the page each pager shows. frameTimes turns the
 * logged requests for one map kind into epoch milliseconds, so the tests can compare them with
 * System.currentTimeMillis. shiftTo and shiftUntil move the seek bar the way a drag and release
 * would. Each test builds its activity in a try-with-resources block, so the controller is closed
 * before the test ends.
 */
package net.beltatro.KiKNetViewPkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;

import app.ui.MonitorMapFragment;
import standin.OutsideServers;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Group 1 is the map kind and group 2 the 14-digit frame time. Because it is used with find()
     * rather than matches(), the pattern may sit anywhere in a logged request, after its method
     * and host. A mirror path of the form /kind/time has no RealTimeImg segment, so it is never
     * counted.
     */
    private static final Pattern FRAME = Pattern.compile("RealTimeImg/([a-z0-9_]+)/\\d{8}/(\\d{14})\\.");

    /**
     * The map fragment the main pager has on screen. frameShown treats a null result as "no frame
     * yet".
     */
    static MonitorMapFragment main(SplashActivity a) {
        return a.shownFragment(a.mainPager, a.mainAdapter);
    }

    /**
     * True only once the main page's frame view holds a BitmapDrawable with a bitmap in it. No
     * drawable, another drawable type, or a BitmapDrawable without a bitmap all count as not
     * shown.
     */
    static boolean frameShown(SplashActivity a) {
        MonitorMapFragment f = main(a);
        return f != null && f.binding != null && f.binding.imgMap.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) f.binding.imgMap.getDrawable()).getBitmap() != null;
    }

    /** Times (ms) of the frames of one map kind that the app asked the stand-in for, in order. */
    static List<Long> frameTimes(OutsideServers servers, String kind) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        List<Long> times = new ArrayList<>();
        for (String request : Host.requests(servers)) {
            Matcher m = FRAME.matcher(request);
            if (m.find() && m.group(1).equals(kind)) {
                try {
                    // The regex has already matched exactly 14 digits, so the exception is
                    // rethrown unchecked rather than declared.
                    times.add(format.parse(m.group(2)).getTime());
                } catch (ParseException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return times;
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list, so callers wait for at least one matching
     * request first.
     */
    static long last(List<Long> times) {
        return times.get(times.size() - 1);
    }

    @Test
    public void launcherShowsFramesThatFollowTheServerClock() {
        OutsideServers servers = Host.servers();
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup()) {
            SplashActivity a = c.get();
            assertTrue(Host.runUntil(() -> frameShown(a), 8000));
            assertNotNull(main(a).binding.imgBaseMap.getDrawable());
            // the scale bar shows in its own view, beside the P/S-wave view
            assertNotNull(main(a).binding.imgMapBar.getDrawable());
            assertNotNull(a.shownFragment(a.subPager, a.subAdapter));
            assertEquals(20, a.mainAdapter.getItemCount());
            // Counted before the wait, so the next check needs two acmap_s frames beyond those
            // already loaded, which proves the clock tick keeps loading.
            int before = frameTimes(servers, "acmap_s").size();
            assertTrue(Host.runUntil(() -> frameTimes(servers, "acmap_s").size() >= before + 2, 5000));
            List<Long> times = frameTimes(servers, "acmap_s");
            // times.get(before - 1) is the newest frame from before the wait. It needs at least
            // one acmap_s request from start-up or it throws, and the new last frame must be
            // strictly later than it.
            assertTrue(last(times) > times.get(before - 1));
            // two seconds behind the server clock, as the sync offset setting says
            assertTrue(Math.abs(System.currentTimeMillis() - 2000 - last(times)) < 3000);
        }
    }

    @Test
    public void stepsBackTenSecondsAndReturnsToNow() {
        OutsideServers servers = Host.servers();
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup()) {
            SplashActivity a = c.get();
            assertTrue(Host.runUntil(() -> frameShown(a), 8000));
            // Each click steps back one second. runUntil with a condition that never holds serves
            // only as a 150 ms wait between clicks.
            for (int i = 0; i < 10; i++) {
                a.findViewById(R.id.step_back_button).performClick();
                Host.runUntil(() -> false, 150);
            }
            assertEquals(-10, a.timeOffsetSeconds);
            assertEquals("-10 s", a.countdownText.getText().toString());
            // Progress 3600 stands for no shift, so -10 s gives 3600 - 10 = 3590. shiftTo uses the
            // same mapping.
            assertEquals(3590, a.seekBar.getProgress());
            long shifted = last(frameTimes(servers, "acmap_s"));
            // The 2 s sync lag plus the 10 s step puts the shown frame at now - 12 000 ms, checked
            // within 3 s.
            assertTrue(Math.abs(System.currentTimeMillis() - 12000 - shifted) < 3000);
            // while shifted the clock tick loads nothing
            Host.runUntil(() -> false, 2500);
            // The newest requested acmap_s time has not changed after 2.5 s, so no newer frame of
            // this kind was asked for while shifted.
            assertEquals(shifted, last(frameTimes(servers, "acmap_s")));

            a.findViewById(R.id.now_button).performClick();
            assertEquals(0, a.timeOffsetSeconds);
            Host.runUntil(() -> false, 2500);
            // With the offset back at 0, the latest frame is again about now - 2000 ms.
            assertTrue(Math.abs(System.currentTimeMillis() - 2000 - last(frameTimes(servers, "acmap_s"))) < 3000);

            // a held step whose touch is cancelled, not released, stops stepping
            View back = a.findViewById(R.id.step_back_button);
            back.performLongClick();
            back.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
            // After the cancel, pendingCount must be back at 0; a release is not needed to end the
            // held step.
            assertEquals(0, a.pendingCount);
        }
    }

    @Test
    public void hypocentreLineShowsDuringAnEventAndClearsAfterIt() {
        OutsideServers servers = Host.servers();
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup()) {
            SplashActivity a = c.get();
            assertTrue(Host.runUntil(() -> frameShown(a), 8000));
            // the event list holds one that began 120 s before the stand-in started, for 60 s
            assertTrue(hypoText(a), shiftUntil(a, servers.startMillis - 90_000,
                    text -> text.contains("Off the coast of Fukushima") && text.contains("M4.9")));
            // Rechecked after shiftUntil has returned, so the text must still hold M4.9 and not
            // have been replaced in the meantime.
            assertTrue(hypoText(a), hypoText(a).contains("M4.9"));
            // The event window runs from startMillis - 120 000 to startMillis - 60 000. So -90 000
            // lies 30 s into it, while -30 000 lies after it and must leave the hypocentre line
            // empty.
            assertTrue(hypoText(a), shiftUntil(a, servers.startMillis - 30_000, String::isEmpty));
        }
    }

    static String hypoText(SplashActivity a) {
        return main(a).binding.txtHypoMsg.getText().toString();
    }

    /**
     * Shifts until the hypocentre line meets the condition, as a user drags again: a shift loads once,
     * and a live load still under way (the stand-in's event 6 to 22 s after its start) may hold both
     * load permits, or answer after it.
     */
    static boolean shiftUntil(SplashActivity a, long time, Predicate<String> shown) {
        // Up to three shifts with 4 s waits each, about 12 s in all, before giving up and
        // returning false.
        for (int i = 0; i < 3; i++) {
            shiftTo(a, time);
            if (Host.runUntil(() -> shown.test(hypoText(a)), 4000)) {
                return true;
            }
        }
        return false;
    }

    /** Moves the seek bar so that the maps show the given time, as a user's drag and release. */
    static void shiftTo(SplashActivity a, long time) {
        // A shift of o seconds shows now + o·1000 - 2000 ms (see the step-back test), so adding 2
        // lands the shown frame on the target. Worked: a target 100 s back gives -100 000 / 1000 =
        // -100, plus 2 is -98, and progress 3502. The integer division drops sub-second parts
        // toward zero.
        int offset = (int) ((time - System.currentTimeMillis()) / 1000) + 2;
        a.seekBar.setProgress(3600 + offset);
        // setProgress from code does not fire the stop-tracking callback, so the listener's
        // onStopTrackingTouch is called directly to make the activity act on the new position.
        shadowOf(a.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(a.seekBar);
    }

    @Test
    public void swipedMapKindIsSavedAndUsedAtTheNextStart() {
        OutsideServers servers = Host.servers();
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup()) {
            SplashActivity a = c.get();
            // Switches to page 3 without animation. The short wait lets pending work run before
            // the controller is closed.
            a.mainPager.setCurrentItem(3, false);
            Host.runUntil(() -> false, 200);
        }
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup()) {
            SplashActivity a = c.get();
            // The second launch must reopen on page 3 and request a jma_b frame, the kind that
            // page shows.
            assertEquals(3, a.mainPager.getCurrentItem());
            assertTrue(Host.runUntil(() -> !frameTimes(servers, "jma_b").isEmpty(), 8000));
        }
    }

    @Test
    public void screenshotIsSavedAndShared() {
        Host.servers();
        // the phone's external storage
        ShadowEnvironment.addExternalDir("sdcard");
        try (ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup().visible()) {
            SplashActivity a = c.get();
            assertTrue(Host.runUntil(() -> frameShown(a), 8000));
            a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save_screenshot));
            // The screenshot folder is data/<package name> under the first external media dir.
            // Exactly one file named ss_ plus a 14-digit stamp plus .png must appear there.
            File dir = new File(a.getExternalMediaDirs()[0], "data/" + a.getPackageName());
            assertTrue(Host.runUntil(() -> dir.list() != null && dir.list().length == 1 && dir.list()[0].matches("ss_\\d{14}\\.png"), 5000));

            // the phone's share sheet
            shadowOf(a.getPackageManager()).addActivityIfNotPresent(new ComponentName("android", "ChooserActivity"));
            // Together with the activity registered just above, this filter lets the package
            // manager resolve ACTION_CHOOSER, so the share's chooser intent has an activity to
            // start.
            IntentFilter chooserFilter = new IntentFilter(Intent.ACTION_CHOOSER);
            chooserFilter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(a.getPackageManager()).addIntentFilterForActivity(new ComponentName("android", "ChooserActivity"), chooserFilter);
            a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share_screenshot));
            // Peeked first so the wait does not consume the intent; getNextStartedActivity then
            // takes it.
            assertTrue(Host.runUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 5000));
            Intent chooser = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the actual send intent in EXTRA_INTENT, and that intent holds
            // the image URI in EXTRA_STREAM.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The content URI names the app's file provider. The shared copy must exist under
            // files/share_ss and must not be empty.
            assertEquals("content://net.beltatro.KiKNetViewPkg.fileprovider/share_ss/share_ss.png", stream.toString());
            assertTrue(new File(a.getFilesDir(), "share_ss/share_ss.png").length() > 0);
        }
    }
}
