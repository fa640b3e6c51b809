/*
 * Pull-to-refresh list of history pages whose loading runs off the main thread. requestTime and
 * loadedTime are epoch seconds that act as a guard: a load starts only when they differ, and it
 * then marks that request as loaded. A refresh clears the list and the adapter and sets a fresh
 * request, with loadedTime reset to -1. The first load is triggered once the view exists.
 */
package net.beltatro.KiKNetViewPkg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.ui.HistoryListAdapter;
import app.ui.HistoryPageLoader;

import databinding.ActivityPrivacyBinding;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;

public final class HistoryListFragment extends ListFragment implements SwipeRefreshLayout.OnRefreshListener {
   public ActivityPrivacyBinding binding;
   public HistoryListAdapter adapter;
   /**
    * Created afresh each time the view is created; onRefresh throws if this is still unset.
    */
   public ArrayList listData;
   public long requestTime;
   public long loadedTime;
   public int position;
   public boolean loading;
   public static final int DEFAULT_VALUE = 0;

   public HistoryListFragment() {
      // Both times are whole seconds; loadedTime ends at -1, so the first loadHistory call always
      // differs from requestTime and loads.
      long now = System.currentTimeMillis();
      long millisPerSecond = 1000L;
      this.requestTime = now / millisPerSecond;
      this.loadedTime = System.currentTimeMillis() / millisPerSecond;
      this.loadedTime = -1L;
   }

   public final void loadHistory(boolean refresh) {
      // only load once per request time
      if (this.loadedTime != this.requestTime) {
         this.loadedTime = this.requestTime;
         // The load runs on a new scope bound to the IO dispatcher; the refresh flag is passed on
         // to the loader.
         BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new HistoryPageLoader(this, refresh).load(continuation));
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      this.listData = new ArrayList();
      View view = inflater.inflate(R.layout.fragment_history_list, null, false);
      // The list must use the platform list id, which ListFragment looks up; without it this
      // throws with the id's resource name.
      ListView listView = (ListView)ViewBindings.findChildViewById(view, android.R.id.list);
      if (listView == null) {
         String resourceName = view.getResources().getResourceName(android.R.id.list);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }

      SwipeRefreshLayout layout = (SwipeRefreshLayout)view;
      // The same swipe layout is passed as both the root and the refresh view.
      this.binding = new ActivityPrivacyBinding(layout, listView, layout, 16, 0);
      SwipeRefreshLayout root = (SwipeRefreshLayout)this.binding.root;
      Intrinsics.checkNotNullExpressionValue(root, "binding.root");
      return root;
   }

   @Override
   public final void onRefresh() {
      HistoryListAdapter currentAdapter = this.adapter;
      // Does nothing until an adapter exists, so a pull before any data has arrived starts no
      // load.
      if (currentAdapter != null) {
         ArrayList currentListData = this.listData;
         if (currentListData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listData");
            throw null;
         }

         currentListData.clear();
         currentAdapter = this.adapter;
         if (currentAdapter != null) {
            currentAdapter.clear();
         }

         this.requestTime = System.currentTimeMillis() / 1000L;
         // Resetting loadedTime to -1 makes the new request differ even if it falls in the same
         // second as the last one.
         this.loadedTime = -1L;
         this.position = 0;
         this.loadHistory(true);
      }
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      ActivityPrivacyBinding currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      ((SwipeRefreshLayout)currentBinding.swipeRefresh).setColorSchemeResources(R.color.red, R.color.green, R.color.blue, R.color.magenta);
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      ((SwipeRefreshLayout)currentBinding.swipeRefresh).setOnRefreshListener(this);
      // Runs once the binding and listener are ready, so this is the fragment's first load
      // request.
      this.loadHistory(false);
   }
}
