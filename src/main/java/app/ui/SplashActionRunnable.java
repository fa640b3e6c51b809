/*
 * Runnable that performs one action on a SplashActivity, chosen by mode. Mode 0 refreshes the
 * fragment times, and any other mode steps by the activity's pendingCount.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import net.beltatro.KiKNetViewPkg.SplashActivity;

public final class SplashActionRunnable implements Runnable {
    public final int mode;
    public final SplashActivity activity;

    public SplashActionRunnable(final SplashActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.updateFragmentTimes();
            }
            default -> {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // -1 steps backward, 1 steps forward, and any other value, for example 0 or 2,
                // does nothing; both steps pass false.
                int pendingCount = activity.pendingCount;
                if (pendingCount == -1) {
                    activity.stepBackward(false);
                } else if (pendingCount == 1) {
                    activity.stepForward(false);
                }
            }
        }
    }
}
