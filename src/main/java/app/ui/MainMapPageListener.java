/*
 * Saves the selected main-map page to settings and refreshes the splash activity's fragments. The
 * index is stored as a string under one of two keys, chosen by PushHelper.isKnownServer().
 * commit() writes synchronously, and only a successful commit updates PushHelper.intensityIndex.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;

import androidx.viewpager2.widget.ViewPager2;

import net.beltatro.KiKNetViewPkg.R;
import net.beltatro.KiKNetViewPkg.SplashActivity;

public final class MainMapPageListener extends ViewPager2.OnPageChangeCallback {
    public final SplashActivity activity;

    public MainMapPageListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        SplashActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "context");
        if (PushHelper.isKnownServer()) {
            SharedPreferences.Editor editor = PushHelper.settingsPrefsEditor;
            if (editor != null) {
                // Example: page 2 is stored as "2".
                editor.putString(activity.getString(R.string.NEW_MAIN_MAP_KIND_KEY), String.valueOf(position));
            }
        } else {
            SharedPreferences.Editor editor = PushHelper.settingsPrefsEditor;
            if (editor != null) {
                editor.putString(activity.getString(R.string.MAIN_MAP_KIND_KEY), String.valueOf(position));
            }
        }
        SharedPreferences.Editor editor = PushHelper.settingsPrefsEditor;
        // A missing editor counts as not committed, so intensityIndex keeps its old value, but the
        // fragments still refresh.
        boolean committed = editor != null ? editor.commit() : false;
        if (committed) {
            PushHelper.intensityIndex = position;
        }
        activity.refreshMainFragments();
        // The fragment times are refreshed again only when a negative offset is set.
        if (activity.timeOffsetSeconds < 0) {
            activity.updateFragmentTimes();
        }
    }
}
