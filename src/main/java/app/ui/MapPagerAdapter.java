/*
 * ViewPager2 adapter that shows one MonitorMapFragment page per map label. The label list always
 * starts with four surface and borehole map labels. When PushHelper.isKnownServer() is true it
 * adds sixteen more, for twenty pages in all. Fragments are cached in a LongSparseArray keyed by
 * item id. changeServerKind rebuilds the labels, clears that cache, and dispatches a DiffUtil
 * result built by ServerListDiffCallback so the pager updates in place.
 */
package app.ui;

import android.os.Bundle;
import android.util.LongSparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import net.beltatro.KiKNetViewPkg.R;

public final class MapPagerAdapter extends FragmentStateAdapter {
    public final FragmentActivity activity;
    public final boolean isSubmap;
    /**
     * The list's size is the page count, and ServerListDiffCallback also reads it directly as the
     * new list.
     */
    public final ArrayList<String> serverLabels;
    /**
     * Keyed by getItemId, which for FragmentStateAdapter defaults to the position, so by default
     * each position maps to one fragment.
     */
    public final LongSparseArray<Fragment> fragmentCache;

    public MapPagerAdapter(final FragmentActivity activity, final boolean isSubmap) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.isSubmap = isSubmap;
        serverLabels = new ArrayList<>();
        fragmentCache = new LongSparseArray<>();
        serverLabels.add(activity.getString(R.string.surface_acmap));
        serverLabels.add(activity.getString(R.string.surface_jmap));
        serverLabels.add(activity.getString(R.string.borehole_acmap));
        serverLabels.add(activity.getString(R.string.borehole_jmap));
        if (PushHelper.isKnownServer()) {
            serverLabels.add(activity.getString(R.string.surface_vcmap));
            serverLabels.add(activity.getString(R.string.surface_dcmap));
            serverLabels.add(activity.getString(R.string.surface_rsp0125));
            serverLabels.add(activity.getString(R.string.surface_rsp0250));
            serverLabels.add(activity.getString(R.string.surface_rsp0500));
            serverLabels.add(activity.getString(R.string.surface_rsp1000));
            serverLabels.add(activity.getString(R.string.surface_rsp2000));
            serverLabels.add(activity.getString(R.string.surface_rsp4000));
            serverLabels.add(activity.getString(R.string.borehole_vcmap));
            serverLabels.add(activity.getString(R.string.borehole_dcmap));
            serverLabels.add(activity.getString(R.string.borehole_rsp0125));
            serverLabels.add(activity.getString(R.string.borehole_rsp0250));
            serverLabels.add(activity.getString(R.string.borehole_rsp0500));
            serverLabels.add(activity.getString(R.string.borehole_rsp1000));
            serverLabels.add(activity.getString(R.string.borehole_rsp2000));
            serverLabels.add(activity.getString(R.string.borehole_rsp4000));
        }
    }

    /**
     * Switching from a known server to another one shrinks the list from 20 to 4 labels. The diff
     * then reports the last sixteen as removed and the first four as unchanged.
     */
    public final void changeServerKind() {
        // The old labels are kept so the diff, calculated after the refill, compares old with new.
        final ArrayList<String> oldLabels = new ArrayList<>(serverLabels);
        // Clearing the cache means the next createFragment call for any position builds a new
        // fragment instead of returning one made for the old list.
        fragmentCache.clear();
        serverLabels.clear();
        serverLabels.add(activity.getString(R.string.surface_acmap));
        serverLabels.add(activity.getString(R.string.surface_jmap));
        serverLabels.add(activity.getString(R.string.borehole_acmap));
        serverLabels.add(activity.getString(R.string.borehole_jmap));
        if (PushHelper.isKnownServer()) {
            serverLabels.add(activity.getString(R.string.surface_vcmap));
            serverLabels.add(activity.getString(R.string.surface_dcmap));
            serverLabels.add(activity.getString(R.string.surface_rsp0125));
            serverLabels.add(activity.getString(R.string.surface_rsp0250));
            serverLabels.add(activity.getString(R.string.surface_rsp0500));
            serverLabels.add(activity.getString(R.string.surface_rsp1000));
            serverLabels.add(activity.getString(R.string.surface_rsp2000));
            serverLabels.add(activity.getString(R.string.surface_rsp4000));
            serverLabels.add(activity.getString(R.string.borehole_vcmap));
            serverLabels.add(activity.getString(R.string.borehole_dcmap));
            serverLabels.add(activity.getString(R.string.borehole_rsp0125));
            serverLabels.add(activity.getString(R.string.borehole_rsp0250));
            serverLabels.add(activity.getString(R.string.borehole_rsp0500));
            serverLabels.add(activity.getString(R.string.borehole_rsp1000));
            serverLabels.add(activity.getString(R.string.borehole_rsp2000));
            serverLabels.add(activity.getString(R.string.borehole_rsp4000));
        }
        // Calculated and dispatched after the list is refilled, so the adapter's count matches the
        // new list when updates reach it.
        DiffUtil.DiffResult res = DiffUtil.calculateDiff((DiffUtil.Callback) (new ServerListDiffCallback(oldLabels, this)));
        Intrinsics.checkNotNullExpressionValue(res, "fun changeServerKind() {\u2026atchUpdatesTo(this)\n    }");
        res.dispatchUpdatesTo(this);
    }

    /**
     * Goes through createFragment, so it returns the same cached instance that the pager got for
     * that position, and creates and caches one if none exists.
     */
    public final Fragment getFragment(final int position) {
        var fragment = createFragment(position);
        fragment.toString();
        return fragment;
    }

    public final Fragment createFragment(final int position) {
        // LongSparseArray.get returns null for a missing key, and that is what triggers the
        // creation below.
        var frag = fragmentCache.get(getItemId(position));
        if (frag == null) {
            frag = new MonitorMapFragment();
            Bundle arguments = new Bundle();
            // The submap flag is the only argument, so every page starts with identical arguments.
            arguments.putBoolean("is_submap", isSubmap);
            frag.setArguments(arguments);
            frag.toString();
            fragmentCache.append(getItemId(position), frag);
        }
        return frag;
    }

    /**
     * The pager and the diff's new-list size both use this value.
     */
    public final int getItemCount() {
        return serverLabels.size();
    }
}
