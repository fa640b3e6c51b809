/*
 * One Runnable class that plays three scheduled roles chosen by mode: 0 is the one-second tick, 1
 * is the 50 ms UI tick, and any other value is the watchdog. The ticks count on the shared
 * AppTimer. When PushHelper.isKnownServer() is true or the count is even, they reach the splash
 * activity through activityRef and post SplashActionRunnable work to its UI thread. The one-second
 * tick also expires the activity's sync calendar and calls fetchServerTime, whose callback stamps
 * the calendar again. The watchdog reschedules the one-second tick whose future has finished.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.beltatro.KiKNetViewPkg.SplashActivity;

public final class AppTimerTask implements Runnable {
    public final int mode;
    public final AppTimer timer;

    public AppTimerTask(AppTimer appTimer, int mode) {
        this.mode = mode;
        this.timer = appTimer;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                AppTimer timer = this.timer;
                Intrinsics.checkNotNullParameter(timer, "this$0");
                timer.tick++;
                // The count is raised before the test, so without a known server tick 1 skips and
                // tick 2 acts, giving an effective period of 2 s.
                if (PushHelper.isKnownServer() || this.timer.tick % 2 == 0) {
                    AppTimer appTimer = this.timer;
                    SplashActivityRef splashActivityRef = appTimer.activityRef;
                    if (splashActivityRef != null) {
                        // Action 0 is posted only while no time offset is set and
                        // isActivityPending is false.
                        if (splashActivityRef.activity.timeOffsetSeconds == 0 && !splashActivityRef.activity.isActivityPending) {
                            splashActivityRef.activity.runOnUiThread(new SplashActionRunnable(splashActivityRef.activity, 0));
                        }
                        // Drop the server time sync once it is older than an hour
                        if (splashActivityRef.activity.calendar != null) {
                            Calendar serverCalendar = Calendar.getInstance();
                            Calendar clientCalendar = Calendar.getInstance();
                            Calendar calendar = splashActivityRef.activity.calendar;
                            Intrinsics.checkNotNull(calendar);
                            clientCalendar.setTime(calendar.getTime());
                            // The calendar holds when the last sync was stamped. Adding an hour
                            // and comparing it with now means a stamp at 10:00 expires on the
                            // first acting tick after 11:00.
                            clientCalendar.add(Calendar.HOUR, 1);
                            if (clientCalendar.before(serverCalendar)) {
                                // Cleared under the activity's lock, the same lock
                                // TimeSyncCallback takes to set it. The null value then skips this
                                // block on later ticks until the callback stamps it again, so each
                                // expiry triggers one refetch.
                                synchronized (splashActivityRef.activity) {
                                    splashActivityRef.activity.calendar = null;
                                }
                                // false marks a background refetch: on failure TimeSyncCallback
                                // only restamps the calendar instead of retrying or finishing the
                                // activity.
                                splashActivityRef.activity.fetchServerTime(false);
                            }
                        }
                    }
                }
                break;
            }
            case 1: {
                AppTimer timer = this.timer;
                Intrinsics.checkNotNullParameter(timer, "this$0");
                timer.uiTick++;
                // Same even-count gate as mode 0, so without a known server the UI step runs every
                // 100 ms instead of every 50 ms.
                if (PushHelper.isKnownServer() || this.timer.uiTick % 2 == 0) {
                    AppTimer appTimer = this.timer;
                    SplashActivityRef splashActivityRef = appTimer.activityRef;
                    if (splashActivityRef != null) {
                        SplashActivity activity = splashActivityRef.activity;
                        // SplashLongClickListener sets pendingCount to 1 or -1 and
                        // SplashTouchListener resets it to 0, so action 1 repeats for as long as a
                        // long press is held.
                        if (activity.pendingCount != 0) {
                            activity.runOnUiThread(new SplashActionRunnable(activity, 1));
                        }
                    }
                }
                break;
            }
            default: {
                AppTimer timer = this.timer;
                Intrinsics.checkNotNullParameter(timer, "this$0");
                // Restart the periodic task if it has stopped
                if (!timer.executorService.isShutdown()) {
                    ScheduledFuture future = timer.periodicTimerFuture;
                    // The AppTimer constructor assigns the future before it schedules the
                    // watchdog; a null here throws as an uninitialized property.
                    if (future == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("periodicTimerFuture");
                        throw null;
                    }
                    // A fixed-rate future is done only once it is cancelled or one of its runs
                    // throws. This restarts the tick after such an end, with the same 1 s delay
                    // and period.
                    if (future.isDone()) {
                        ScheduledExecutorService executorService = timer.executorService;
                        Runnable task = timer.periodicTask;
                        ScheduledFuture newFuture = executorService.scheduleAtFixedRate(task, 1L, 1L, TimeUnit.SECONDS);
                        Intrinsics.checkNotNullExpressionValue(newFuture, "executorService.schedule…, 1, 1, TimeUnit.SECONDS)");
                        timer.periodicTimerFuture = newFuture;
                    }
                }
                break;
            }
        }
    }
}
