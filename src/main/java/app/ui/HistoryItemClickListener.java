/*
 * Opens PlayerActivity for a tapped history row. The row's EewHistoryData is read from the
 * fragment's adapter and turned into a title and an HLS playlist URL, which are sent in an intent
 * with a custom VIEW action. A missing adapter or item, or an empty video id or report id, makes
 * the tap do nothing. The title uses the local region name for Japanese or Chinese device locales
 * and the English name for all others.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.Locale;

import net.beltatro.KiKNetViewPkg.EewHistoryData;
import net.beltatro.KiKNetViewPkg.HistoryListFragment;
import net.beltatro.KiKNetViewPkg.PlayerActivity;
import net.beltatro.KiKNetViewPkg.R;

public final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    public final HistoryListFragment fragment;

    public HistoryItemClickListener(HistoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        HistoryListFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ArrayAdapter adapter = fragment.adapter;
        // HistoryListLoader builds the adapter on the first load, so taps before that are ignored.
        if (adapter == null) return;
        EewHistoryData item = (EewHistoryData) adapter.getItem(position);
        if (item == null) return;
        // The video id is only checked here; the URL is built from the report id alone.
        if (item.getVideoId().isEmpty() || item.getReportId().isEmpty()) return;
        StringBuilder titleBuilder = new StringBuilder();
        String deviceLocale = Locale.getDefault().toString();
        Intrinsics.checkNotNullExpressionValue(deviceLocale, "getDefault().toString()");
        String jaLocale = Locale.JAPANESE.toString();
        Intrinsics.checkNotNullExpressionValue(jaLocale, "JAPANESE.toString()");

        // Japanese and Chinese locales get the local region name, others the English one
        boolean shouldUseRegionName = StringsKt.startsWith(deviceLocale, jaLocale, false);
        if (!shouldUseRegionName) {
            String deviceLocale2 = Locale.getDefault().toString();
            Intrinsics.checkNotNullExpressionValue(deviceLocale2, "getDefault().toString()");
            String zhLocale = Locale.CHINESE.toString();
            Intrinsics.checkNotNullExpressionValue(zhLocale, "CHINESE.toString()");
            shouldUseRegionName = StringsKt.startsWith(deviceLocale2, zhLocale, false);
        }

        if (shouldUseRegionName) {
            titleBuilder.append(item.getRegionName());
        } else {
            titleBuilder.append(item.getRegionNameEn());
        }
        // Example: region "X", magnitude 5.2 and depth 10 give "X M5.2 " followed by the depth
        // label and then "10km".
        titleBuilder.append(" M").append(item.getMagnitude()).append(" ");
        String depthLabel = fragment.getString(R.string.depth);
        titleBuilder.append(depthLabel).append(item.getDepth()).append("km");
        String title = titleBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(title, "title.toString()");

        String videoBaseUrl = "https://history-video.example/eew_history_hls/";
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(videoBaseUrl);
        // The report id is appended unescaped, so report id R yields base +
        // "R/kiknetview_hls.m3u8".
        urlBuilder.append(item.getReportId());
        urlBuilder.append("/kiknetview_hls.m3u8");
        String videoUrl = urlBuilder.toString();

        Intent intent = new Intent(fragment.getActivity(), PlayerActivity.class);
        // The title travels under the extra key prefer_extension_name, while the playlist URL goes
        // in the intent data.
        intent.putExtra("prefer_extension_name", title);
        Uri videoUri = Uri.parse(videoUrl);
        intent.setData(videoUri);
        intent.setAction("net.beltatro.KiKNetViewPkg.action.VIEW");
        fragment.startActivity(intent);
    }
}
