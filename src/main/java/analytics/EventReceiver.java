package analytics;

import android.os.Bundle;

/**
 * Receives a named analytics event with its parameters.
 */
public interface EventReceiver {
    /**
     * Called with the event's name and the bundle of its parameters.
     */
    void onEvent(String name, Bundle parameters);
}
