package app.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import databinding.ActivityPrivacyBinding;
import net.beltatro.KiKNetViewPkg.HistoryListFragment;

/**
 * Coroutine body that either builds the history list once or refreshes an existing one.
 */
public final class HistoryListLoader extends v3.h_2 implements c4.p_2 {
    public final HistoryListFragment fragment;
    public final boolean reload;

    public HistoryListLoader(HistoryListFragment fragment, boolean reload, t3.e continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.reload = reload;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        HistoryListLoader loader = (HistoryListLoader) create((l4.y_2) scope, (t3.e) completion);
        q3.k_2 returnValue = q3.k_2.a;
        loader.invokeSuspend(returnValue);
        return returnValue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        HistoryListAdapter adapter;
        u3.a_2 suspended = u3.a_2.COROUTINE_SUSPENDED;
        f1.b_2.z(result);
        HistoryListFragment fragment = this.fragment;
        // The first plain load builds the list; later loads and reloads only refresh it
        if (fragment.position != 0 || this.reload) {
            adapter = fragment.adapter;
            if (adapter != null) adapter.notifyDataSetChanged();
            // Only a reload came from swipe-to-refresh, so only then is its spinner stopped.
            if (this.reload) {
                ActivityPrivacyBinding binding = fragment.binding;
                if (binding == null) {
                    a4.b_2.H("binding");
                    throw null;
                }
                ((SwipeRefreshLayout) binding.d).setRefreshing(false);
            }
        } else if (fragment.isAdded()) {
            FragmentActivity activity = fragment.requireActivity();
            a4.b_2.j(activity, "requireActivity()");
            ArrayList listData = fragment.listData;
            if (listData == null) {
                a4.b_2.H("listData");
                throw null;
            }
            adapter = new HistoryListAdapter(activity, listData);
            fragment.adapter = adapter;
            fragment.getListView().setAdapter(fragment.adapter);
            // Click and scroll listeners are attached together with the adapter, once per build.
            fragment.getListView().setOnItemClickListener(new HistoryItemClickListener(fragment));
            fragment.getListView().setOnScrollListener(new HistoryScrollListener(fragment));
        }
        return q3.k_2.a;
    }

    @Override
    public final t3.e create(Object value, t3.e continuation) {
        HistoryListLoader loader = new HistoryListLoader(fragment, this.reload, continuation);
        return loader;
    }
}
