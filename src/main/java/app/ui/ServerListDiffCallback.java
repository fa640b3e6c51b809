/*
 * Compares two label lists for DiffUtil: a copy taken before MapPagerAdapter refills its labels,
 * and the adapter's live list. Labels are matched by string equality.
 */
package app.ui;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Diff between the labels captured before a change and the adapter's list after it.
 */
public final class ServerListDiffCallback extends DiffUtil.Callback {
    public final int oldSize;
    public final List<String> oldLabels;
    public final MapPagerAdapter adapter;

    public ServerListDiffCallback(final List<String> oldLabels, final MapPagerAdapter adapter) {
        // The old size is captured once, but the new size and labels are read live from the
        // adapter, so the diff must run after the refill.
        this.oldSize = oldLabels.size();
        this.oldLabels = oldLabels;
        this.adapter = adapter;
    }

    @Override
    public int getOldListSize() {
        return oldSize;
    }

    @Override
    public int getNewListSize() {
        return adapter.getItemCount();
    }

    @Override
    public boolean areItemsTheSame(final int oldPosition, final int newPosition) {
        return Intrinsics.areEqual(oldLabels.get(oldPosition),adapter.serverLabels.get(newPosition));
    }

    @Override
    public boolean areContentsTheSame(final int oldPosition, final int newPosition) {
        // This uses the same test as areItemsTheSame, so matched labels are never reported as
        // changed.
        return Intrinsics.areEqual(oldLabels.get(oldPosition),adapter.serverLabels.get(newPosition));
    }
}
