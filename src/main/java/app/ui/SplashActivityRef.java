/*
 * Holds one SplashActivity in a final field fixed at construction.
 */
package app.ui;

import net.beltatro.KiKNetViewPkg.SplashActivity;

public final class SplashActivityRef {
    public final SplashActivity activity;

    public SplashActivityRef(SplashActivity activity) {
        this.activity = activity;
    }
}
