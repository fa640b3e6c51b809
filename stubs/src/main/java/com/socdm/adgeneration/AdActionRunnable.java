/* Stand-in for the Ad Generation SDK (ad service, not served here): lets the app code run; serves no ads. */
package com.socdm.adgeneration;

/** Runs one timer action on the banner. */
public final class AdActionRunnable implements Runnable {
    public final ADG adg;
    public final int action;

    public AdActionRunnable(ADG adg, int action) {
        this.adg = adg;
        this.action = action;
    }

    @Override
    public void run() {
        adg.actions.add(action);
    }
}
