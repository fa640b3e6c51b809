package crash;

/**
 * The crash log session: when it started and which controller writes its lines.
 */
public final class LogSession {
    public final long startTime;
    /**
     * One controller per session, so all its lines share one worker thread.
     */
    public final CrashController controller;

    public LogSession(long startTime, CrashController controller) {
        this.startTime = startTime;
        this.controller = controller;
    }
}
