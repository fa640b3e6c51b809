/*
 * Scroll handler that asks the fragment for the next history page once the last row becomes
 * visible.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.widget.AbsListView;

import net.beltatro.KiKNetViewPkg.HistoryListFragment;

public final class HistoryScrollListener implements AbsListView.OnScrollListener {
    public final HistoryListFragment fragment;

    public HistoryScrollListener(HistoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Load more once the end of the list is visible
        if (totalItemCount == 0 || totalItemCount != firstVisibleItem + visibleItemCount) return;
        HistoryListFragment fragment = this.fragment;
        // A page is requested only when loadedTime is later than requestTime; false asks for a
        // plain load rather than a reload.
        if (fragment.loadedTime <= fragment.requestTime) return;
        fragment.loadHistory(false);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
