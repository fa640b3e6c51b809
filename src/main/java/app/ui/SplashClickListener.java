/*
 * Dispatches a click to SplashActivity by a fixed action code: 0 calls stepBackward(true), 1 calls
 * stepForward(true), and any other value calls resetCountdown().
 */
package app.ui;

import android.view.View;

import net.beltatro.KiKNetViewPkg.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SplashClickListener implements View.OnClickListener {
    @Override
    public final void onClick(final View v) {
        switch (action) {
            case 0:
            {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.stepBackward(true);
                return;
            }

            case 1:
            {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.stepForward(true);
                return;
            }

            default:
            {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.resetCountdown();
                return;
            }
        }
    }

    /**
     * This is set once in the constructor; because of the default branch, codes such as 2 or -1
     * both reset the countdown.
     */
    public final int action;
    public final SplashActivity activity;

    public SplashClickListener(SplashActivity activity,int action)
    {
        this.action = action;
        this.activity = activity;
    }
}
