/*
 * An immutable record of a start value, an end value and a count, all fixed by the constructor.
 */
package app.ui;

public final class TimeSpan {
    public final long startMs;
    public final long endMs;
    public final int count;

    public TimeSpan(long start_ms, long end_ms, int cnt) {
        super();
        startMs = start_ms;
        endMs = end_ms;
        count = cnt;
    }
}
