/*
 * Coroutine step that applies freshly loaded history data to the fragment's list. On a plain load
 * at position 0, it builds a HistoryListAdapter over listData and wires the list's click and
 * scroll listeners. In every other case it only notifies the existing adapter, and for a reload it
 * also stops the swipe-refresh spinner. There are no suspension points, so invokeSuspend runs
 * straight through and returns Unit.
 */
package app.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import databinding.ActivityPrivacyBinding;
import net.beltatro.KiKNetViewPkg.HistoryListFragment;

public final class HistoryListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HistoryListFragment fragment;
    public final boolean reload;

    public HistoryListLoader(HistoryListFragment fragment, boolean reload, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.reload = reload;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // create binds a fresh copy to the completion, and that copy runs once.
        HistoryListLoader loader = (HistoryListLoader) create((CoroutineScope) scope, (Continuation) completion);
        Unit returnValue = Unit.INSTANCE;
        loader.invokeSuspend(returnValue);
        return returnValue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        HistoryListAdapter adapter;
        ResultKt.throwOnFailure(result);
        HistoryListFragment fragment = this.fragment;
        // The first plain load builds the list; later loads and reloads only refresh it
        if (fragment.position != 0 || this.reload) {
            adapter = fragment.adapter;
            // A null adapter means no list was ever built, so the notify is skipped.
            if (adapter != null) adapter.notifyDataSetChanged();
            if (this.reload) {
                ActivityPrivacyBinding binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((SwipeRefreshLayout) binding.swipeRefresh).setRefreshing(false);
            }
        } else if (fragment.isAdded()) {
            FragmentActivity activity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            ArrayList listData = fragment.listData;
            if (listData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listData");
                throw null;
            }
            adapter = new HistoryListAdapter(activity, listData);
            fragment.adapter = adapter;
            fragment.getListView().setAdapter(fragment.adapter);
            // Listeners are attached after the adapter, so the click handler finds
            // fragment.adapter set.
            fragment.getListView().setOnItemClickListener(new HistoryItemClickListener(fragment));
            fragment.getListView().setOnScrollListener(new HistoryScrollListener(fragment));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        HistoryListLoader loader = new HistoryListLoader(fragment, this.reload, continuation);
        return loader;
    }
}
