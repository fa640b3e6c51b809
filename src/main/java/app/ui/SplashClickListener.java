package app.ui;

import android.view.View;

import net.beltatro.KiKNetViewPkg.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves three SplashActivity buttons: action 0 steps backward, 1 steps
 * forward, and any other value resets the countdown.
 */
public final class SplashClickListener implements View.OnClickListener {
    @Override
    public final void onClick(final View v) {
        switch (action) {
            case 0:
            {
                SplashActivity splashAct = (SplashActivity)activity;

                Intrinsics.checkNotNullParameter(splashAct, "this$0");
                splashAct.stepBackward(true);
                return;
            }

            case 1:
            {
                SplashActivity splashAct = (SplashActivity)activity;

                Intrinsics.checkNotNullParameter(splashAct, "this$0");
                splashAct.stepForward(true);
                return;
            }

            default:
            {
                SplashActivity splashAct = (SplashActivity)activity;
                Intrinsics.checkNotNullParameter(splashAct, "this$0");
                splashAct.resetCountdown();
                return;
            }
        }
    }

    public final int action;
    public final SplashActivity activity;

    public SplashClickListener(SplashActivity activity,int action)
    {
        this.action = action;
        this.activity = activity;
    }
}
