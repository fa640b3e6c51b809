package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.MotionEvent;
import android.view.View;

import net.beltatro.KiKNetViewPkg.SplashActivity;

/**
 * Both modes behave the same: releasing the finger, or a cancelled touch, ends a pending
 * long-click step.
 */
public final class SplashTouchListener implements View.OnTouchListener {
    public final int mode;
    public final SplashActivity activity;

    public SplashTouchListener(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (mode != 0) {
            SplashActivity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // The times are refreshed only if a long click had set a direction.
            if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && activity.pendingCount != 0) {
                activity.pendingCount = 0;
                activity.updateFragmentTimes();
            }
            // False lets the view keep handling the touch, so the long click still fires.
            return false;
        } else {
            SplashActivity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && activity.pendingCount != 0) {
                activity.pendingCount = 0;
                activity.updateFragmentTimes();
            }
            return false;
        }
    }
}
