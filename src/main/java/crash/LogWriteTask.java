package crash;

/**
 * Appends one timestamped line to the controller's log; runs on the controller's worker.
 */
public final class LogWriteTask implements Runnable {
    public final CrashController controller;
    public final long timestamp;
    public final String message;

    public LogWriteTask(CrashController controller, long timestamp, String message) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.message = message;
    }

    @Override
    public void run() {
        // Locks the list itself so readers holding that lock never see half an append. Example:
        // 1000 and "boot" give "1000 boot".
        synchronized (controller.log) {
            controller.log.add(timestamp + " " + message);
        }
    }
}
