/*
 * Long-press handler that sets the splash activity's pendingCount to -1 for mode 0 and to 1 for
 * any other mode. The 50 ms UI tick in AppTimerTask posts its action while this value is nonzero.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import net.beltatro.KiKNetViewPkg.SplashActivity;

public final class SplashLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final SplashActivity activity;

    public SplashLongClickListener(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (mode != 0) {
            SplashActivity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.pendingCount = 1;
        } else {
            SplashActivity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.pendingCount = -1;
        }
        // Returning false leaves the long click unconsumed, so the press is not marked as handled.
        return false;
    }
}
