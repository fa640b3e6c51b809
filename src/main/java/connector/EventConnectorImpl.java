package connector;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each event it is given as "origin/name" with its parameters, in arrival order.
 */
public final class EventConnectorImpl implements EventConnector {
    public final List<String> events = new ArrayList<>();
    public final List<Bundle> parameters = new ArrayList<>();

    /**
     * Synchronized so both lists grow together: index i of each belongs to one event.
     */
    public synchronized void logEvent(String origin, String name, Bundle bundle) {
        events.add(origin + "/" + name);
        parameters.add(bundle);
    }
}
