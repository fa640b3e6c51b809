/*
 * Exercises the version list, the token back-off, event routing, JSON encoding, view padding,
 * reCAPTCHA continuations, the coroutine channel and the dialog fragments from their callers'
 * side. Most pieces are reached through a MultiHandler built around the object under test,
 * sometimes together with a number. Robolectric supplies the application, the views and a paused
 * main looper, so dialog and handler work runs only when a test idles that looper. The assertions
 * compare exact strings, lists and numbers, so insertion order in sets, maps and recorded logs
 * matters.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.internal.n0_2;
import com.google.android.material.internal.r0_2;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.TotpMultiFactorInfo;
import com.google.firebase.auth.internal.zzbd;
import com.google.firebase.auth.internal.zzbo;
import com.google.firebase.auth.internal.zzx;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.AlertDialogFragment;
import app.ui.ProgressDialogFragment;
import app.version.LibraryVersion;
import app.version.LibraryVersionList;
import app.version.MultiHandler;
import connector.EventConnectorImpl;
import crash.BreadcrumbHandler;
import crash.CrashController;
import crash.LogSession;
import json.JsonDataEncoder;
import n4.BufferedChannel;
import n4.ChannelCoroutine;
import notification.SystemBarPadding;
import okio.w_2;
import token.TokenRefreshManager;
import token.TokenRefresher;

/** The bundled library parts of app.version, n4 and app.ui's dialogs, run as their callers use them. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    @Test
    public void userAgentJoinsTheLibraryVersions() {
        // The LinkedHashSet keeps insertion order, and the expected user agent depends on it: each
        // entry becomes name/version, and entries are joined by single spaces.
        Set<LibraryVersion> libs = new LinkedHashSet<>(List.of(new LibraryVersion("fire-core", "20.0"), new LibraryVersion("kotlin", "2.2")));
        MultiHandler store = new MultiHandler(0);
        // The list gets the fixed set and the store. Adding to the store's target later changes
        // the next toUserAgent result, so the test expects that set to be read on each call, not
        // copied at construction.
        LibraryVersionList list = new LibraryVersionList(libs, store);
        assertEquals("fire-core/20.0 kotlin/2.2", list.toUserAgent());
        ((Set<LibraryVersion>) store.target).add(new LibraryVersion("app", "1.0"));
        assertEquals("fire-core/20.0 kotlin/2.2 app/1.0", list.toUserAgent());
        assertEquals("LibraryVersion{libraryName=app, version=1.0}", new LibraryVersion("app", "1.0").toString());
        // Equal name and version give equal hash codes.
        assertEquals(new LibraryVersion("a", "1").hashCode(), new LibraryVersion("a", "1").hashCode());
        // Name and version are compared by position, so swapping them gives unequal values.
        assertFalse(new LibraryVersion("a", "1").equals(new LibraryVersion("1", "a")));
        // A null name is rejected at construction with NullPointerException.
        assertThrows(NullPointerException.class, () -> new LibraryVersion(null, "1"));
    }

    @Test
    public void tokenRefreshBacksOffUpTo960Seconds() {
        TokenRefresher refresher = new TokenRefresher(new Handler(Looper.getMainLooper()), () -> { });
        MultiHandler handler = new MultiHandler(new TokenRefreshManager(refresher), 0);
        List<Long> delays = new ArrayList<>();
        // Each network failure is expected to double the delay from its starting 30 seconds until
        // it reaches 960, and then hold it there: 60, 120, 240, 480, 960, 960, 960.
        for (int i = 0; i < 7; i++) {
            handler.onFailure(new FirebaseNetworkException("offline"));
            delays.add(refresher.delaySeconds);
        }
        assertEquals(List.of(60L, 120L, 240L, 480L, 960L, 960L, 960L), delays);
        // The next refresh time is expected to be now plus 960 seconds, with two seconds of slack
        // for the time the calls take.
        assertEquals(System.currentTimeMillis() + 960_000, refresher.nextRefreshMillis, 2000);
        // A failure that is not a network exception leaves the delay unchanged.
        handler.onFailure(new IllegalStateException());
        assertEquals(960L, refresher.delaySeconds);
        // With the delay forced to 45, the next network failure is expected to bring it to 30, not
        // to double it to 90.
        refresher.delaySeconds = 45;
        handler.onFailure(new FirebaseNetworkException("offline"));
        assertEquals(30L, refresher.delaySeconds);
        // the next refresh waits on the handler
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() >= android.os.SystemClock.uptimeMillis() + 30_000);
    }

    @Test
    public void eventsReachTheCrashLogAndTheConnector() throws Exception {
        // This receiver has no handler registered yet, so the first event has nowhere to go. The
        // single log entry checked later shows that event was dropped, not queued.
        MultiHandler receiver = new MultiHandler(2);
        Bundle params = new Bundle();
        params.putString("screen", "main");
        receiver.onEvent("ignored", params);
        CrashController controller = new CrashController();
        // The session starts five seconds before now, so the elapsed time at the front of the
        // breadcrumb falls between 5000 and 5999 ms. The regular expression checks this as 5
        // followed by three digits.
        receiver.registerHandler(new BreadcrumbHandler(new LogSession(System.currentTimeMillis() - 5000, controller)));
        receiver.onEvent("view", params);
        // Breadcrumbs are written on the controller's worker executor. Shutting it down and
        // waiting up to five seconds ensures the write has finished before the log is read.
        controller.worker.shutdown();
        assertTrue(controller.worker.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(1, controller.log.size());
        // The expected entry is the elapsed milliseconds, a space, the $A$: marker, and then the
        // event as JSON holding its name and the bundle parameters.
        assertTrue(controller.log.get(0).matches("5\\d{3} \\$A\\$:\\{\"name\":\"view\",\"parameters\":\\{\"screen\":\"main\"\\}\\}"));

        EventConnectorImpl connector = new EventConnectorImpl();
        // Logging through a handler wrapped around the connector is expected to record exactly one
        // event there.
        new MultiHandler(connector, 0).logEvent(params);
        assertEquals(List.of("clx/_ae"), connector.events);
        // build() passes the given context through unchanged, and it rejects a null context with
        // IllegalStateException.
        assertEquals(RuntimeEnvironment.getApplication(), new MultiHandler(RuntimeEnvironment.getApplication(), 0).build().context);
        assertThrows(IllegalStateException.class, () -> new MultiHandler(null, 0).build());
    }

    @Test
    public void encodesAsJsonByItsRules() throws Exception {
        JsonDataEncoder encoder = new JsonDataEncoder();
        // Value encoders write a type directly as a JSON value. Object encoders first turn it into
        // a map, which is then written as an object.
        encoder.valueEncoders.put(StringBuilder.class, Object::toString);
        encoder.objectEncoders.put(LibraryVersion.class, o -> Map.of("name", ((LibraryVersion) o).libraryName));
        // With ignoreNullValues set, map entries whose value is null are left out of the output.
        encoder.ignoreNullValues = true;
        StringWriter out = new StringWriter();
        // A LinkedHashMap keeps keys in insertion order, so the output can be compared as one
        // exact string.
        Map<String, Object> value = new java.util.LinkedHashMap<>();
        value.put("libs", List.of(new LibraryVersion("okio", "3"), new StringBuilder("x")));
        value.put("none", null);
        value.put("n", 2);
        new MultiHandler(encoder, 0).encode(out, value);
        // Trace: the LibraryVersion becomes {"name":"okio"}, the StringBuilder becomes its string
        // "x", the null "none" entry is dropped, and 2 is written as a number.
        assertEquals("{\"libs\":[{\"name\":\"okio\"},\"x\"],\"n\":2}", out.toString());
    }

    @Test
    public void multiFactorsSheetOffsetAndInsets() {
        zzx user = new zzx();
        // A user with nothing in l yields an empty list, not null and not an exception.
        assertTrue(new MultiHandler(user).getMultiFactorInfos().isEmpty());
        user.l = new zzbd();
        TotpMultiFactorInfo totp = new TotpMultiFactorInfo("t");
        PhoneMultiFactorInfo phone = new PhoneMultiFactorInfo("p");
        user.l.b.add(totp);
        user.l.a.add(phone);
        // The totp entry was added to b first, yet the expected list puts the entry from a first,
        // so entries from a come before those from b.
        assertEquals(List.of(phone, totp), new MultiHandler(user).getMultiFactorInfos());

        SideSheetBehavior sheet = new SideSheetBehavior();
        sheet.m = 100;
        sheet.l = 30;
        sheet.n = 20;
        // Expected offset traced: 100 - 30 - 20 = 50.
        assertEquals(50, new MultiHandler(sheet).computeSheetOffset());
        sheet.m = 10;
        // With 10 in place of 100 the same difference is -40, but the expected result is 0, so the
        // offset is held at zero rather than going negative.
        assertEquals(0, new MultiHandler(sheet).computeSheetOffset());

        View view = new View(RuntimeEnvironment.getApplication());
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder().setSystemWindowInsets(androidx.core.graphics.Insets.of(4, 8, 6, 10)).build();
        r0_2 padding = new r0_2(1, 2, 3, 4);
        new MultiHandler(0).a(view, insets, padding);
        // Trace: left is 1 + 4 = 5, top stays 2 because the top inset of 8 is not added, right is
        // 3 + 6 = 9, and bottom is 4 + 10 = 14.
        assertEquals(List.of(5, 2, 9, 14), List.of(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()));
        SystemBarPadding bar = new SystemBarPadding(new View(RuntimeEnvironment.getApplication()));
        new MultiHandler(bar, 0).onApplyWindowInsets(bar.view, insets);
        // Only the bottom padding is checked; it takes the bottom system inset of 10.
        assertEquals(10, bar.view.getPaddingBottom());

        FrameLayout group = new FrameLayout(RuntimeEnvironment.getApplication());
        ColorDrawable drawable = new ColorDrawable();
        group.getOverlay().add(drawable);
        new MultiHandler(group).removeDrawable(drawable);
        // Removing the drawable from a plain view group's overlay leaves it with no callback.
        assertNull(drawable.getCallback());
        n0_2 overlay = new n0_2(RuntimeEnvironment.getApplication());
        overlay.a = new ArrayList<>(List.of(drawable));
        group.addView(overlay);
        // With an n0_2 overlay, removal through a handler built with 12 is expected to set the
        // overlay's b flag and detach the overlay from the group it was added to.
        new MultiHandler(overlay, 12).removeDrawable(drawable);
        assertTrue(overlay.b);
        assertNull(overlay.getParent());
    }

    @Test
    public void recaptchaContinuations() {
        w_2 descriptors = new w_2();
        // A failed task maps to the NO_RECAPTCHA descriptor, and a successful one to the
        // descriptor for its string result. Both come back directly from then, with no waiting.
        assertEquals("descriptor:NO_RECAPTCHA", new MultiHandler(descriptors, 21).then(Tasks.forException(new Exception("down"))));
        assertEquals("descriptor:token", new MultiHandler(descriptors, 21).then(Tasks.forResult("token")));
        RecaptchaAction login = new RecaptchaAction("login");
        // The client here answers any action with a finished task of the action name plus
        // "-token". The continuation is therefore expected to pass the login action on and return
        // that task.
        Task<String> done = (Task<String>) new MultiHandler(login).then(Tasks.forResult((com.google.android.recaptcha.RecaptchaTasksClient) a -> Tasks.forResult(a.getAction() + "-token")));
        assertEquals("login-token", done.getResult());
        // A zzbo failure is turned into a successful task. The next line shows that other
        // exceptions are kept as the task's exception.
        assertEquals("", ((Task<String>) new MultiHandler(login).then(Tasks.forException(new zzbo("config")))).getResult());
        assertTrue(((Task<?>) new MultiHandler(login).then(Tasks.forException(new IllegalStateException()))).getException() instanceof IllegalStateException);
    }

    @Test
    public void channelCoroutineForwardsAndClosesItsChannel() {
        ChannelCoroutine coroutine = new ChannelCoroutine(EmptyCoroutineContext.INSTANCE, new BufferedChannel());
        // UNDISPATCHED runs the block at once on this thread, so both offers happen before start
        // returns.
        coroutine.start(CoroutineStart.UNDISPATCHED, coroutine, (scope, continuation) -> {
            coroutine.offer("first");
            coroutine.offer("second");
            return Unit.INSTANCE;
        });
        // When the block returns, the coroutine completes and its channel is closed for sending.
        // The elements already buffered can still be received.
        assertTrue(coroutine.isCompleted());
        assertTrue(coroutine.isClosedForSend());
        assertEquals("first", coroutine.poll());
        assertEquals("second", coroutine.poll());
        // Once the two buffered elements have been drained in order, poll returns null.
        assertNull(coroutine.poll());

        ChannelCoroutine cancelled = new ChannelCoroutine(EmptyCoroutineContext.INSTANCE, new BufferedChannel());
        cancelled.offer("lost");
        // Cancelling discards the buffered "lost" element and closes the channel, so poll finds
        // nothing.
        cancelled.cancel(null);
        assertTrue(cancelled.isCancelled());
        assertTrue(cancelled.isClosedForSend());
        assertNull(cancelled.poll());
    }

    @Test
    public void alertReportsTheChosenButtonAndClosesItself() throws Exception {
        // setupActivity takes the activity through create, start and resume, so the fragment can
        // be shown into it.
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        List<Integer> chosen = new ArrayList<>();
        AlertDialogFragment alert = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", "Update");
        args.putString("POSITIVE", "OK");
        args.putString("NEGATIVE", "Cancel");
        alert.setArguments(args);
        // The callback receives the DialogInterface button constant of whichever button was
        // clicked.
        alert.callback = chosen::add;
        alert.show(activity.getSupportFragmentManager(), "alert");
        // show commits the fragment transaction asynchronously. Idling runs it, so getDialog then
        // returns the created dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) alert.getDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative click is reported exactly once as BUTTON_NEGATIVE, and the dialog then
        // closes itself.
        assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE), chosen);
        assertFalse(dialog.isShowing());

        AlertDialogFragment timed = new AlertDialogFragment();
        Bundle timedArgs = new Bundle();
        timedArgs.putString("MESSAGE", "Closing soon");
        // This dialog has no buttons and a CLOSE_TIME of 200, so it is expected to close on its
        // own after that time.
        timedArgs.putLong("CLOSE_TIME", 200);
        timed.setArguments(timedArgs);
        timed.show(activity.getSupportFragmentManager(), "timed");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shown = timed.getDialog();
        assertTrue(shown.isShowing());
        // The test waits 600 ms of real time, three times the close time, then idles the looper so
        // that any close posted there runs.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.isShowing());
    }

    @Test
    public void progressDialogShowsItsMessageUntilPaused() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProgressDialogFragment progress = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("MESSAGE", "Loading");
        progress.setArguments(args);
        progress.show(activity.getSupportFragmentManager(), "progress");
        shadowOf(Looper.getMainLooper()).idle();
        // The MESSAGE argument is expected to appear in the binding's progressMessage text view.
        assertEquals("Loading", ((TextView) progress.binding.progressMessage).getText().toString());
        Dialog dialog = progress.getDialog();
        assertTrue(dialog.isShowing());
        // Calling onPause directly is expected to dismiss the dialog once the looper runs.
        progress.onPause();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
