package crash;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes log lines on its own single worker thread, so callers never wait for the write.
 */
public final class CrashController {
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * LogWriteTask appends under this list's own lock, on the worker thread.
     */
    public final List<String> log = new ArrayList<>();
}
