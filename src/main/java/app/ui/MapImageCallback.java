/*
 * Retrofit callback whose kind chooses between three jobs for a MonitorMapFragment. Kind 1 takes a
 * HypoInfoData response and stores it in AppState. It updates the English region title, settles
 * PushHelper's pending toast and state holder, and posts a HypoMsgRunnable. It then enqueues
 * follow-up image requests as new callbacks of kind 2 (PS-wave image) and kind 0 (estimated
 * intensity image). Kinds 0 and 2 decode the image body, pass it through processMapBitmap and set
 * it on imgEstShindo or imgPsWave on the UI thread.
 */
package app.ui;

import app.state.StateHolder;
import kotlin.text.StringsKt;
import tasks.UiRunnable;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import binding.MapBinding;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import net.beltatro.KiKNetViewPkg.AppState;
import net.beltatro.KiKNetViewPkg.HypoInfoData;
import net.beltatro.KiKNetViewPkg.PlaceNameTranslationData;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MapImageCallback implements Callback {
    /**
     * 0 is the estimated intensity image, 1 is the event information, and any other value, 2 as
     * enqueued below, is the PS-wave image.
     */
    public final int kind;
    public final MonitorMapFragment fragment;
    /**
     * For kind 1 this is the event id. For the image kinds it holds the full image URL, which is
     * passed to processMapBitmap.
     */
    public final String eventId;

    public MapImageCallback(MonitorMapFragment fragment, String eventId, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.eventId = eventId;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Every kind only checks its arguments, so a failed call leaves views and AppState as they
        // were.
        switch (kind) {
            case 0 -> {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
            }
            case 1 -> {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
            }
            default -> {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {

        // Log.e returns an int, so after a decode failure outcome holds that boxed value instead
        // of Unit.
        Object outcome = Unit.INSTANCE;
        switch (kind) {
            case 0 -> {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    ResponseBody body = (ResponseBody) response.body();
                    if (body != null) {
                        Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                        if (bitmap != null) {
                            Bitmap decorated = MonitorMapFragment.processMapBitmap(fragment, eventId, bitmap, null);
                            MapBinding binding = fragment.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                            }

                            MonitorMapFragment.setImageOnUiThread(fragment, binding.imgEstShindo, decorated);
                        } else {
                            outcome = Log.e("x", "getEstShindo Retrofit bitmap is null");
                        }
                        if (outcome != null) {
                            return;
                        }
                    }
                } else {
                    response.code();
                }

            }
            case 1 -> {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // A response that arrives while the fragment is not added is dropped before any
                // shared state changes.
                if (fragment.isAdded()) {
                    if (response.isSuccessful()) {
                        HypoInfoData hypoInfoData = (HypoInfoData) response.body();
                        if (hypoInfoData != null) {
                            Context context = fragment.getContext();
                            // Stored first, because the title logic below reads the region name
                            // back from AppState.
                            AppState.hypoInfoData = hypoInfoData;
                            // Locale strings are compared by case-sensitive prefix: "ja_JP" starts
                            // with "ja" and clears the title, "zh_CN" also clears it, and "en_US"
                            // goes on to the English lookup.
                            if (StringsKt.startsWith(Locale.getDefault().toString(), Locale.JAPANESE.toString(), false)) {
                                AppState.title = null;
                            } else if (StringsKt.startsWith(Locale.getDefault().toString(), Locale.CHINESE.toString(), false)) {
                                AppState.title = null;
                            } else {

                                HypoInfoData currentInfo = AppState.hypoInfoData;
                                String regionName = currentInfo != null ? currentInfo.getRegionName() : null;
                                // An empty region name clears the title. With a null context the
                                // title is left as it was.
                                if (regionName == null || regionName.length() == 0) {
                                    AppState.title = null;
                                } else if (context != null) {
                                    // The block is left early, keeping the current title, when a
                                    // title is already set and the stored region name equals null.
                                    translation:
                                    {
                                        String currentTitle = AppState.title;
                                        if (currentTitle != null && currentTitle.length() != 0) {
                                            HypoInfoData compareInfo = AppState.hypoInfoData;
                                            if (Intrinsics.areEqual(null, compareInfo != null ? compareInfo.getRegionName() : null)) {
                                                break translation;
                                            }
                                        }

                                        HypoInfoData sourceInfo = AppState.hypoInfoData;
                                        String nameJa = sourceInfo != null ? sourceInfo.getRegionName() : null;
                                        if (nameJa != null && nameJa.length() != 0) {
                                            try {
                                                Intrinsics.checkNotNullParameter(nameJa, "nameJa");
                                                // Looks up the English name keyed by the region
                                                // name; any failure, including a missing row, clears
                                                // the title, so no earlier region's name stays.
                                                AppState.title = PushHelper.getDynamoDBMapper(context).load(PlaceNameTranslationData.class, nameJa).getNameEn();
                                            } catch (Exception e) {
                                                // Any exception from the lookup also lands here and
                                                // clears the title.
                                                e.getMessage();
                                                AppState.title = null;
                                            }
                                        }
                                    }
                                }
                            }

                            // The flag is true only when a result exists, the result is authorised
                            // and the report number is non-empty; every other combination is
                            // false.
                            boolean hasReport;
                            if (hypoInfoData.getResult() != null) {
                                HypoInfoData.Result result = hypoInfoData.getResult();
                                if (result != null && result.isAuth()) {
                                    String reportNum = hypoInfoData.getReportNum();
                                    hasReport = reportNum != null && reportNum.length() != 0;
                                } else {
                                    hasReport = false;
                                }
                            } else {
                                hasReport = false;
                            }
                            if (hasReport) {
                                // With a report, any pending toast is cancelled and the state
                                // holder is set to 3. Both references are then cleared, so a later
                                // response finds nothing to update.
                                Toast toast = PushHelper.toast;
                                if (toast != null) {
                                    toast.cancel();
                                }
                                PushHelper.toast = null;
                                StateHolder stateHolder = PushHelper.stateHolder;
                                if (stateHolder != null) {
                                    stateHolder.setState(3);
                                }
                                PushHelper.stateHolder =  null;
                            } else {
                                // Without a report the title is cleared as well, so no earlier
                                // event's title stays.
                                AppState.title = null;
                            }

                            // Only the main map posts the message runnable; a submap skips it.
                            if (!fragment.isSubmap) {
                                Activity activity = fragment.getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(new HypoMsgRunnable(hasReport, fragment));
                                }
                            }

                            // eventId must be at least eight characters long, or substring throws.
                            // For example, eventId "12345678901234" gives date "12345678" and a
                            // URL ending "PSWaveImg/eew/12345678/12345678901234.eew.gif".
                            if (hasReport && eventId.length() != 0) {
                                String date = eventId.substring(0, 8);
                                Intrinsics.checkNotNullExpressionValue(date, "this as java.lang.String\u2026ing(startIndex, endIndex)");

                                String fileURL = PushHelper.serverUrl + "data/map_img/PSWaveImg/eew/" + date + "/" + eventId + ".eew.gif";
                                Call imageCall = fragment.getApi(PushHelper.serverUrl).getImage(fileURL);
                                // The URL goes into the eventId field, so the kind-2 callback can
                                // pass it to processMapBitmap.
                                imageCall.enqueue(new MapImageCallback(fragment, fileURL, 2));
                            } else {
                                MapBinding binding = fragment.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                }

                                ImageView psWaveImage = binding.imgPsWave;
                                Activity activity = fragment.getActivity();
                                if (activity != null) {
                                    // Without a report the PS-wave view is handed to UiRunnable
                                    // mode 15 on the UI thread, and nothing is fetched.
                                    activity.runOnUiThread(new UiRunnable(15, psWaveImage, null));
                                }
                            }

                            // A submap checks channelIndex and the main map checks intensityIndex.
                            // The intensity image is fetched only when that index is 1.
                            int imageIndex = fragment.isSubmap ? PushHelper.channelIndex : PushHelper.intensityIndex;

                            if (hasReport && eventId.length() != 0 && imageIndex == 1) {
                                String date = eventId.substring(0, 8);
                                Intrinsics.checkNotNullExpressionValue(date, "this as java.lang.String\u2026ing(startIndex, endIndex)");

                                String fileURL = PushHelper.serverUrl + "data/map_img/EstShindoImg/eew/" + date + "/" + eventId + ".eew.gif";
                                Call imageCall = fragment.getApi(PushHelper.serverUrl).getImage(fileURL);
                                // Same date and URL pattern as above, in the EstShindoImg folder,
                                // handled as kind 0.
                                imageCall.enqueue(new MapImageCallback(fragment, fileURL, 0));
                            } else {
                                MapBinding binding = fragment.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                }

                                ImageView estShindoImage = binding.imgEstShindo;
                                Activity activity = fragment.getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(new UiRunnable(15, estShindoImage, null));
                                }
                            }
                        }
                    } else {
                        // Error codes are read and otherwise ignored.
                        response.code();
                    }

                }
            }
            // This branch handles kind 2 from the request above and any other unexpected kind.
            default -> {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    ResponseBody body = (ResponseBody) response.body();
                    if (body != null) {
                        Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                        if (bitmap != null) {
                            Bitmap decorated = MonitorMapFragment.processMapBitmap(fragment, eventId, bitmap, null);
                            MapBinding binding = fragment.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                            }

                            MonitorMapFragment.setImageOnUiThread(fragment, binding.imgPsWave, decorated);
                        } else {
                            outcome = Log.e("x", "getPSWave Retrofit bitmap is null");
                        }
                        if (outcome != null) {
                            return;
                        }
                    }
                } else {
                    response.code();
                }
            }
        }
    }
}
