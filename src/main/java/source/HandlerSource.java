package source;

import crash.PixelCopyCallback;

/**
 * A source of events that a handler can be registered with.
 */
public interface HandlerSource {
    void registerHandler(PixelCopyCallback handler);
}
