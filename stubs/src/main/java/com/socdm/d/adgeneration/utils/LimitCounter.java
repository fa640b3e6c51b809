/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.d.adgeneration.utils;

/** Counts events in a row; past its limit (when the limit is above 0) isLimit holds. */
public final class LimitCounter {
    private final int limit;
    private int count;

    public LimitCounter(int limit) {
        this.limit = limit;
    }

    public void count() {
        count++;
    }

    public void reset() {
        count = 0;
    }

    public boolean isLimit() {
        return limit > 0 && count > limit;
    }
}
