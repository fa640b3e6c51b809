package source;

import crash.BreadcrumbHandler;

/**
 * A source of events that a handler can be registered with.
 */
public interface HandlerSource {
    /**
     * A handler registered here gets the events this source reports afterwards.
     */
    void registerHandler(BreadcrumbHandler handler);
}
