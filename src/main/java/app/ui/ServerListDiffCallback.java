package app.ui;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

/**
 * Diff between the label list size captured before a change and the adapter's list after it.
 */
public final class ServerListDiffCallback extends DiffUtil.Callback {
    public final int oldSize;
    public final MapPagerAdapter adapter;

    public ServerListDiffCallback(final int oldSize, final MapPagerAdapter adapter) {
        this.oldSize = oldSize;
        this.adapter = adapter;
    }

    @Override
    public int getOldListSize() {
        // Fixed at construction; the new size is read live from the adapter.
        return oldSize;
    }

    @Override
    public int getNewListSize() {
        return adapter.getItemCount();
    }

    @Override
    public boolean areItemsTheSame(final int oldPosition, final int newPosition) {
        // Both positions index the same list, so this only means anything if it is called while
        // the list still holds the entries being compared.
        return Intrinsics.areEqual(adapter.serverLabels.get(oldPosition),adapter.serverLabels.get(newPosition));
    }

    @Override
    public boolean areContentsTheSame(final int oldPosition, final int newPosition) {
        return Intrinsics.areEqual(adapter.serverLabels.get(oldPosition),adapter.serverLabels.get(newPosition));
    }
}
