/*
 * Owns a three-thread scheduler that runs three AppTimerTask roles: a one-second tick, a 50 ms UI
 * tick and a one-second watchdog that reschedules the tick if it stops. The tasks read
 * activityRef, tick and uiTick from this object. Until activityRef is set, the ticks only count.
 * Scheduling starts as soon as the constructor runs.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class AppTimer {
    public final ScheduledExecutorService executorService;
    public SplashActivityRef activityRef;
    /**
     * Replaced by the watchdog when the one-second task's future completes.
     */
    public ScheduledFuture periodicTimerFuture;
    public final AppTimerTask periodicTask;
    public long tick;
    public long uiTick;

    public AppTimer() {
        this.executorService = Executors.newScheduledThreadPool(3);
        this.periodicTask = new AppTimerTask(this, 0);
        AppTimerTask uiTask = new AppTimerTask(this, 1);
        AppTimerTask watchdogTask = new AppTimerTask(this, 2);

        // Only this future is kept, because the watchdog has to check it with isDone; the UI and
        // watchdog futures are discarded.
        ScheduledFuture future = this.executorService.scheduleAtFixedRate(this.periodicTask, 1L, 1L, TimeUnit.SECONDS);
        Intrinsics.checkNotNullExpressionValue(future, "executorService.schedule…, 1, 1, TimeUnit.SECONDS)");
        this.periodicTimerFuture = future;

        // UI tick every 50 ms and a watchdog that restarts the periodic task
        ScheduledExecutorService executor = this.executorService;
        executor.scheduleAtFixedRate(uiTask, 50L, 50L, TimeUnit.MILLISECONDS);
        // The watchdog's first run comes at 2 s, one second after the periodic task's first run.
        executor.scheduleAtFixedRate(watchdogTask, 2L, 1L, TimeUnit.SECONDS);
    }

    @Override
    public final void finalize() {
        // Shuts the scheduler down when this object is finalized, which stops all three tasks.
        if (!this.executorService.isShutdown()) {
            this.executorService.shutdown();
        }
    }
}
