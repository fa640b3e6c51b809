/*
 * Drives the history screen end to end, starting from the splash screen's menu. It opens
 * HistoryActivity with the intent the menu starts, waits with Host.runUntil while the list
 * fragment queries DynamoDB, and reads rows straight from the fragment's adapter. The tests cover
 * paging on scroll, pull-to-refresh, switching to the training partition, and tapping a row to
 * play its HLS video in PlayerActivity.
 */
package net.beltatro.KiKNetViewPkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.media3.common.Player;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import standin.OutsideServers;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Returns 0 until the fragment has created its adapter, so waits can poll safely before the
     * first page arrives.
     */
    private static int rows(HistoryListFragment f) {
        return f.adapter == null ? 0 : f.adapter.getCount();
    }

    private static EewHistoryData row(HistoryListFragment f, int i) {
        return (EewHistoryData) f.adapter.getItem(i);
    }

    private static void scrollToEnd(HistoryListFragment f) {
        ListView list = f.getListView();
        // Reports the last five rows as visible, which is the state the list reaches at its end
        // and what makes the fragment ask for the next page.
        shadowOf(list).getOnScrollListener().onScroll(list, rows(f) - 5, 5, rows(f));
    }

    private static long queries(OutsideServers servers) {
        // Counts DynamoDB calls in the request log, where each page loaded is one POST.
        return Host.requests(servers).stream().filter(r -> r.startsWith("POST dynamodb.")).count();
    }

    private static ActivityController<HistoryActivity> openHistory(ActivityController<SplashActivity> main) {
        // The menu tap only records the started intent. The history activity is built from that
        // intent so it gets exactly what the app sends.
        main.get().onOptionsItemSelected(new RoboMenuItem(R.id.menu_history));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        return Robolectric.buildActivity(HistoryActivity.class, intent).setup();
    }

    @Test
    public void historyPagesNewestFirstRefreshesAndSwitchesPartition() {
        OutsideServers servers = Host.servers();
        try (ActivityController<SplashActivity> main = Robolectric.buildActivity(SplashActivity.class).setup();
             ActivityController<HistoryActivity> c = openHistory(main)) {
            HistoryActivity h = c.get();
            HistoryListFragment f = (HistoryListFragment) h.getSupportFragmentManager().findFragmentById(R.id.list_fragment);
            assertTrue(Host.runUntil(() -> rows(f) == 50, 10000));
            for (int i = 1; i < 50; i++) {
                // Timestamps fall strictly from row to row, so the rows are newest first with no
                // duplicates.
                assertTrue(row(f, i - 1).getTimestamp() > row(f, i).getTimestamp());
            }
            assertEquals("20261205214500", row(f, 0).getReportId());
            TextView first = (TextView) f.adapter.getView(0, null, f.getListView());
            assertEquals(row(f, 0).getHistoryText(h), first.getText().toString());
            // Row 0 is drawn blue and row 2 black; the tap test below shows that row 0 has a video
            // and row 2 does not.
            assertEquals(Color.BLUE, first.getCurrentTextColor());
            assertEquals(Color.BLACK, ((TextView) f.adapter.getView(2, null, f.getListView())).getCurrentTextColor());

            scrollToEnd(f);
            // The second page adds the remaining 12 rows, for 62 in all.
            assertTrue(Host.runUntil(() -> rows(f) == 62, 10000));
            long asked = queries(servers);
            scrollToEnd(f);
            // Half a second gives any request time to go out. The unchanged count shows that no
            // query follows once the last page has come back without a next key.
            Host.runUntil(() -> false, 500);
            assertEquals(asked, queries(servers));
            assertEquals(62, rows(f));

            SwipeRefreshLayout swipe = (SwipeRefreshLayout) f.binding.swipeRefresh;
            swipe.setRefreshing(true);
            // Refreshing reloads from the newest row, so the list drops back to the first 50 rows
            // and the spinner is turned off.
            f.onRefresh();
            assertTrue(Host.runUntil(() -> rows(f) == 50 && !swipe.isRefreshing(), 10000));

            ((SwitchCompat) h.findViewById(R.id.search_switch)).setChecked(true);
            // The switch moves to the eew_history_ci partition, which holds 3 rows, the first of
            // them a training report.
            assertTrue(Host.runUntil(() -> rows(f) == 3, 10000));
            assertTrue(row(f, 0).isTraining());
            assertEquals("eew_history_ci", row(f, 2).getPartitionId());

            // The home button closes the history screen.
            h.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertTrue(h.isFinishing());
        }
    }

    @Test
    public void tappedReportPlaysItsVideo() {
        Host.servers();
        try (ActivityController<SplashActivity> main = Robolectric.buildActivity(SplashActivity.class).setup();
             ActivityController<HistoryActivity> c = openHistory(main)) {
            HistoryListFragment f = (HistoryListFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.list_fragment);
            assertTrue(Host.runUntil(() -> rows(f) == 50, 10000));
            // a row without a video does nothing
            f.getListView().performItemClick(null, 2, 2);
            assertEquals(null, shadowOf(c.get()).getNextStartedActivity());
            f.getListView().performItemClick(null, 0, 0);
            Intent play = shadowOf(c.get()).getNextStartedActivity();
            // The play URL is built from row 0's report id. The title extra is the English region
            // name with the magnitude and depth.
            assertEquals("https://history-video.example/eew_history_hls/20261205214500/kiknetview_hls.m3u8", play.getDataString());
            assertEquals("Southern Ibaraki M" + row(f, 0).getMagnitude() + " Depth:" + row(f, 0).getDepth() + "km", play.getStringExtra("prefer_extension_name"));
            try (ActivityController<PlayerActivity> p = Robolectric.buildActivity(PlayerActivity.class, play).setup()) {
                PlayerActivity player = p.get();
                assertEquals(play.getStringExtra("prefer_extension_name"), player.getTitle().toString());
                // Playback loads while the looper runs, so up to 15 s are allowed for the player
                // to become ready. Once ready, it plays with the control overlay hidden.
                assertTrue(Host.runUntil(() -> player.player.getPlaybackState() == Player.STATE_READY, 15000));
                assertTrue(player.player.isPlaying());
                assertEquals(View.GONE, player.findViewById(R.id.controls_root).getVisibility());
            }
        }
    }

    @Test
    public void playerRefusesAnotherAction() {
        // PlayerActivity accepts only its own action. A plain VIEW intent makes it show the action
        // in a toast and finish without ever creating a player.
        Intent wrong = new Intent(Intent.ACTION_VIEW);
        try (ActivityController<PlayerActivity> p = Robolectric.buildActivity(PlayerActivity.class, wrong).setup()) {
            assertTrue(p.get().isFinishing());
            assertEquals(null, p.get().player);
            assertEquals("Unexpected intent action: android.intent.action.VIEW", ShadowToast.getTextOfLatestToast());
        }
    }
}
