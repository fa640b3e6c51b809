package analytics;

import android.os.Bundle;

/**
 * Logs one analytics event given as a bundle of parameters.
 */
public interface EventLogger {
    /**
     * Each call logs one event; the bundle carries all of its parameters.
     */
    void logEvent(Bundle bundle);
}
