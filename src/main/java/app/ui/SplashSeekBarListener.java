/*
 * Turns the seek bar position into a signed time offset on the splash activity, equal to progress
 * minus STEP_LIMIT_SECONDS. Every change updates the countdown text, and releasing the thumb also
 * refreshes the fragment times.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.widget.SeekBar;

import net.beltatro.KiKNetViewPkg.SplashActivity;

public final class SplashSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SplashActivity activity;

    public SplashSeekBarListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        int value = progress - SplashActivity.STEP_LIMIT_SECONDS;
        // Without the flag the offset snaps to even seconds
        if (!PushHelper.isKnownServer()) {
            // Integer division truncates toward zero, so 7 becomes 6 and -7 becomes -6; odd
            // offsets move one step toward zero.
            value /= 2;
            value *= 2;
        }
        this.activity.timeOffsetSeconds = value;
        this.activity.updateCountdownText();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Recomputed from the final progress, so the stored offset matches where the thumb
        // stopped.
        int value = seekBar.getProgress() - SplashActivity.STEP_LIMIT_SECONDS;
        if (!PushHelper.isKnownServer()) {
            value /= 2;
            value *= 2;
        }
        SplashActivity activity = this.activity;
        activity.timeOffsetSeconds = value;
        activity.updateCountdownText();
        // Only the release refreshes the fragment times, not each step of the drag.
        this.activity.updateFragmentTimes();
    }
}
