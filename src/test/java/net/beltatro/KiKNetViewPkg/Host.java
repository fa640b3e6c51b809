package net.beltatro.KiKNetViewPkg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.OutsideServers;

/**
 * The host's part in the tests: starts the outside-servers stand-in and runs the main looper while
 * the app's own timers and network threads work.
 */
public final class Host {
    static {
        // Retrofit hands callbacks to the main looper only on a "Dalvik" VM, as on a phone
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * The checked exception from start() is wrapped so tests need not declare it.
     */
    public static OutsideServers servers() {
        try {
            return OutsideServers.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the stand-in has been asked so far, in order. */
    public static List<String> requests(OutsideServers servers) {
        // The copy is taken under the list's own lock, the same lock PushTest clears it under.
        synchronized (servers.requests) {
            return new ArrayList<>(servers.requests);
        }
    }

    /** Runs the main looper until the condition holds; false when the time ran out. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main looper, then sleeps 20 ms so background threads
            // can progress.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and reports a timeout.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}
