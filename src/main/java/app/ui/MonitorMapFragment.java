/*
 * Shows one live map panel. onCreateView binds six required child views into MapBinding,
 * onViewCreated draws the base map and sets viewReady, and loadMapImages builds a timestamped
 * image URL, picks a scale-bar image and starts asynchronous Retrofit requests for the bar, the
 * map and, on a known server, hypocentre data. Each load takes one of two semaphore permits and is
 * skipped when no permit is free or the view is not ready. onDestroyView clears the flag, resets
 * the permits and empties all five image views. Server, display mode and channel all come from
 * PushHelper's static state.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import binding.MapBinding;
import tasks.UiRunnable;

import net.beltatro.KiKNetViewPkg.HypoMsgTextView;
import net.beltatro.KiKNetViewPkg.R;
import net.beltatro.KiKNetViewPkg.RetrofitApiInterface;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fragment that shows one real-time map panel; when the "is_submap" argument is true it follows
 * PushHelper.channelIndex instead of PushHelper.intensityIndex.
 */
public final class MonitorMapFragment extends Fragment {
    public static final String DEFAULT_VALUE = "MonitorMapFragment";

    // ViewBinding
    public MapBinding binding;

    // 表示状態監視用フラグ
    public boolean viewReady;

    /**
     * Cached map-image API, paired with lastBaseUrl so getApi rebuilds it only when the requested
     * base URL changes.
     */
    public RetrofitApiInterface api;
    public String lastBaseUrl;
    /**
     * Set from the "is_submap" argument in onCreateView; processMapBitmap and loadMapImages read
     * it to choose between PushHelper.channelIndex and PushHelper.intensityIndex.
     */
    public boolean isSubmap;

    // 震源情報関連
    public RetrofitApiInterface hypoApi;

    /**
     * Base URL that hypoApi was built for; getHypoApi compares against it the same way getApi uses
     * lastBaseUrl.
     */
    public String lastHypoUrl;

    // GA取得用
    public FirebaseAnalytics analytics;

    /**
     * Each required child is looked up in turn, and missingId is moved forward before each lookup
     * so the exception below names the first view that was not found. For example, if img_map is
     * absent, the message ends with the resource name of R.id.img_map.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle arguments = getArguments();
        // Missing arguments mean the panel follows intensityIndex rather than channelIndex.
        isSubmap = arguments != null ? arguments.getBoolean("is_submap") : false;
        // Inflated without a parent; the layout root must be a RelativeLayout because it is cast
        // to one when MapBinding is built.
        View rootView = inflater.inflate(R.layout.fragment_monitor_view, null, false);
        int missingId = R.id.img_base_map;
        ImageView imgBaseMap = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_base_map);
        if (imgBaseMap != null) {
            missingId = R.id.img_est_shindo;
            ImageView imgEstShindo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_est_shindo);
            if (imgEstShindo != null) {
                missingId = R.id.img_map;
                ImageView imgMap = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_map);
                if (imgMap != null) {
                    missingId = R.id.img_map_bar;
                    ImageView imgMapBar = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_map_bar);
                    if (imgMapBar != null) {
                        missingId = R.id.img_ps_wave;
                        ImageView imgPsWave = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_ps_wave);
                        if (imgPsWave != null) {
                            missingId = R.id.txt_hypo_msg;
                            HypoMsgTextView txtHypoMsg = (HypoMsgTextView) ViewBindings.findChildViewById(rootView,
                                    R.id.txt_hypo_msg);
                            if (txtHypoMsg != null) {
                                RelativeLayout root = (this.binding = new MapBinding(
                                        (RelativeLayout) rootView, imgBaseMap, imgEstShindo, imgMap, imgMapBar,
                                        imgPsWave, txtHypoMsg)).root;
                                return root;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The base map is posted before viewReady is set, and loadMapImages does nothing until the
     * flag is true. analytics stays null when no activity is attached.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        updateBaseMap();
        viewReady = true;

        FragmentActivity context = getActivity();
        if (context == null) {
            return;
        }
        analytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public final void onDestroyView() {
        // Resets the load permits to two on teardown so a new view can start loading even if
        // earlier requests never released theirs.
        loadPermits.drainPermits();
        loadPermits.release(2);
        // Clearing the flag first makes later loadMapImages calls skip the binding views that are
        // being torn down.
        viewReady = false;
        // Dropping the drawables releases the views' references to the loaded bitmaps.
        binding.imgBaseMap.setImageDrawable(null);
        binding.imgEstShindo.setImageDrawable(null);
        binding.imgMap.setImageDrawable(null);
        binding.imgMapBar.setImageDrawable(null);
        binding.imgPsWave.setImageDrawable(null);
        super.onDestroyView();
    }

    /**
     * Fair semaphore with two permits. loadMapImages takes one with tryAcquire, which never waits,
     * so a call that finds no permit free starts no requests. onDestroyView resets the count to
     * two.
     */
    public final Semaphore loadPermits = new Semaphore(2, true);

    /**
     * Built lazily on first use and kept when the base URL changes; only the Retrofit instance is
     * rebuilt for a new URL.
     */
    public OkHttpClient httpClient;
    public OkHttpClient hypoHttpClient;

    /**
     * Calling with the same URL twice returns the cached api. A different URL builds a new
     * Retrofit on the existing httpClient. No converter factory is added, so getImage can return
     * only types Retrofit handles with its built-in converters.
     */
    public final RetrofitApiInterface getApi(String url) {

        // Intrinsics.areEqual is null-safe, so the first call, while lastBaseUrl is still null,
        // also builds the API.
        if (api == null || !Intrinsics.areEqual(lastBaseUrl, url)) {

            OkHttpClient client = httpClient;
            if (client == null) {
                // newBuilder starts from the shared client's settings, connection pool and
                // dispatcher, then adds an interceptor and two-second read, write and connect
                // timeouts.
                OkHttpClient.Builder builder = KikHttpClientHolder.sharedClient.newBuilder();
                builder.addInterceptor(new TimeoutInterceptor(1));
                TimeUnit unit = TimeUnit.SECONDS;
                client = builder.readTimeout(2L, unit).writeTimeout(2L, unit).connectTimeout(2L, unit).build();
                httpClient = client;
            }

            // Retrofit's baseUrl rejects a URL that has path segments but does not end in "/", and
            // that exception reaches the caller.
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .build()
                    .create(RetrofitApiInterface.class);

            lastBaseUrl = url;
        }

        return api;
    }

    /**
     * Caches like getApi but with its own client and Retrofit instance; a Gson converter is added
     * so getHypoInfoData can return a parsed body.
     */
    private RetrofitApiInterface getHypoApi(String url) {

        if (hypoApi == null || !Intrinsics.areEqual(lastHypoUrl, url)) {

            OkHttpClient client = hypoHttpClient;
            if (client == null) {
                OkHttpClient.Builder builder = KikHttpClientHolder.sharedClient.newBuilder();
                builder.addInterceptor(new TimeoutInterceptor(0));
                TimeUnit unit = TimeUnit.SECONDS;
                builder.readTimeout(2L, unit).writeTimeout(2L, unit).connectTimeout(2L, unit);
                client = builder.build();
                hypoHttpClient = client;
            }

            hypoApi = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(RetrofitApiInterface.class);

            lastHypoUrl = url;
        }

        return hypoApi;
    }

    // Android 7.0未満ではGIFの黒を透過させ、リアルタイム画像には種別と時刻を描き込む
    public static final Bitmap processMapBitmap(MonitorMapFragment fragment, String url, Bitmap bitmap,
            Calendar calendar) {
        // On Android 7.0 and later, or for a URL whose extension is not gif (compared ignoring
        // case), the input is returned unchanged. Otherwise a recoloured mutable copy is returned
        // and the input bitmap is recycled, so the caller must not use it afterwards.
        Bitmap result;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && StringsKt.equals(MimeTypeMap.getFileExtensionFromUrl(url), "gif", true)) {
            // The key is chosen the same way as in loadMapImages, so the label matches the channel
            // that was requested.
            String mapKey;
            if (fragment.isSubmap) {
                mapKey = PushHelper.getMapKey(PushHelper.channelIndex);
            } else {
                mapKey = PushHelper.getMapKey(PushHelper.intensityIndex);
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Copied as a mutable ARGB_8888 bitmap so that setPixels and the Canvas below can
            // write to it.
            result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            result.setHasAlpha(true);
            int pixelCount = width * height;
            int[] pixels = new int[pixelCount];
            // The stride equals the width, so pixels is row-major: index = y * width + x.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // Only a 352x400 image gets the top-left protected box and the text overlay. Any other
            // size has every opaque black pixel cleared.
            if (width == 352 && height == 400) {
                for (int x = 0; x < width; x++) {
                    // Example: x = 10, y = 2 lies in the box (x 4..228, y 6..36 is out of range
                    // only for y), so it is skipped unless the URL names one of the three image
                    // types; x = 300, y = 2 is always processed, at index 2 * 352 + 300 = 1004.
                    for (int y = 0; y < height; y++) {
                        // 左上の表示領域は一部の画像を除いて透過させない
                        if (x < 4 || x > 228 || y < 6 || y > 36 || StringsKt.contains(url, "RealTimeImg", false)
                                || StringsKt.contains(url, "PSWaveImg", false) || StringsKt.contains(url, "EstShindoImg", false)) {
                            int index = y * width + x;
                            // Only fully opaque pure black is cleared, to 0 (transparent);
                            // near-black pixels keep their value.
                            if (pixels[index] == 0xFF000000) {
                                pixels[index] = 0;
                            }
                        }
                    }
                }
                result.setPixels(pixels, 0, width, 0, 0, width, height);
                // Text is drawn only for RealTimeImg URLs with a non-null calendar, and it lands
                // inside the top-left box that was kept opaque.
                if (StringsKt.contains(url, "RealTimeImg", false) && calendar != null) {
                    String label;
                    // Any key not listed falls through to "PGA (Surface)".
                    switch (mapKey) {
                        case "acmap_b":
                            label = "PGA (Borehole)";
                            break;
                        case "jma_b":
                            label = "Realtime Sindo (Borehole)";
                            break;
                        case "jma_s":
                            label = "Realtime Sindo (Surface)";
                            break;
                        case "vcmap_b":
                            label = "PGV (Borehole)";
                            break;
                        case "vcmap_s":
                            label = "PGV (Surface)";
                            break;
                        case "rsp0125_b":
                            label = "Response 0.125Hz (Borehole)";
                            break;
                        case "rsp0125_s":
                            label = "Response 0.125Hz (Surface)";
                            break;
                        case "rsp0250_b":
                            label = "Response 0.250Hz (Borehole)";
                            break;
                        case "rsp0250_s":
                            label = "Response 0.250Hz (Surface)";
                            break;
                        case "rsp0500_b":
                            label = "Response 0.500Hz (Borehole)";
                            break;
                        case "rsp0500_s":
                            label = "Response 0.500Hz (Surface)";
                            break;
                        case "rsp1000_b":
                            label = "Response 1Hz (Borehole)";
                            break;
                        case "rsp1000_s":
                            label = "Response 1Hz (Surface)";
                            break;
                        case "rsp2000_b":
                            label = "Response 2Hz (Borehole)";
                            break;
                        case "rsp2000_s":
                            label = "Response 2Hz (Surface)";
                            break;
                        case "rsp4000_b":
                            label = "Response 4Hz (Borehole)";
                            break;
                        case "rsp4000_s":
                            label = "Response 4Hz (Surface)";
                            break;
                        case "dcmap_b":
                            label = "PGD (Borehole)";
                            break;
                        case "dcmap_s":
                            label = "PGD (Surface)";
                            break;
                        default:
                            label = "PGA (Surface)";
                            break;
                    }
                    // Formatted in Tokyo time whatever the device zone is; the English locale
                    // keeps the digits ASCII.
                    TimeZone timeZone = TimeZone.getTimeZone("Asia/Tokyo");
                    DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
                    format.setTimeZone(timeZone);
                    String timeText = format.format(calendar.getTime());
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // Sizes are in bitmap pixels, not scaled by screen density; the text is
                    // stretched 1.5 times horizontally, and the Paint's default colour is used.
                    paint.setTextSize(12.0F);
                    paint.setTextScaleX(1.5F);
                    Canvas canvas = new Canvas(result);
                    canvas.drawText(label, 6.0F, 18.0F, paint);
                    canvas.drawText(timeText, 6.0F, 34.0F, paint);
                }
            } else {
                for (int index = 0; index < pixelCount; index++) {
                    if (pixels[index] == 0xFF000000) {
                        pixels[index] = 0;
                    }
                }
                result.setPixels(pixels, 0, width, 0, 0, width, height);
            }
            // Safe to recycle here because result is a separate copy.
            bitmap.recycle();
        } else {
            result = bitmap;
        }
        return result;
    }

    /**
     * Hands the bitmap to a UiRunnable on the UI thread; when the fragment has no activity,
     * nothing is posted and the bitmap is not shown.
     */
    public static final void setImageOnUiThread(MonitorMapFragment fragment, ImageView view, Bitmap bitmap) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new UiRunnable(5, view, bitmap));
        }
    }

    //　非同期実行に関するパート

    public final void captureView(Function1<Bitmap, Unit> callback) {
        // Every early exit in this method passes null to the callback. On Android 8.0 and later
        // the bitmap arrives asynchronously through PixelCopyCallback on the main looper; on older
        // versions the callback runs synchronously with a copy of the drawing cache.
        View view = getView();
        if (view != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Checked before allocating because Bitmap.createBitmap throws for a zero width or
                // height, which is what a view that has not been laid out reports.
                if (view.getWidth() == 0 || view.getHeight() == 0) {
                    callback.invoke(null);
                    return;
                }
                Activity activity = getActivity();
                Window window;
                if (activity != null && (window = activity.getWindow()) != null) {
                    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    int[] location = new int[2];
                    // PixelCopy from a Window takes window coordinates. Example: a 352x400 view at
                    // (0, 120) gives Rect(0, 120, 352, 520).
                    view.getLocationInWindow(location);
                    try {
                        PixelCopy.request(window,
                                new Rect(location[0], location[1], location[0] + view.getWidth(),
                                        location[1] + view.getHeight()),
                                bitmap, new PixelCopyCallback(bitmap, callback), new Handler(Looper.getMainLooper()));
                    } catch (IllegalArgumentException e) {
                        // PixelCopy.request rejected the window or rectangle, so no copy will
                        // arrive and null is passed instead.
                        callback.invoke(null);
                    }
                } else {
                    callback.invoke(null);
                }
            } else {
                view.setDrawingCacheEnabled(true);
                Bitmap drawingCache = view.getDrawingCache();
                // The cache belongs to the view and is discarded when caching is turned off on the
                // next line, so a mutable copy is taken first.
                Bitmap bitmap = drawingCache != null ? drawingCache.copy(Bitmap.Config.ARGB_8888, true) : null;
                view.setDrawingCacheEnabled(false);
                callback.invoke(bitmap);
            }
        } else {
            callback.invoke(null);
        }
    }

    /**
     * displayIndex 1 selects a black background and a dark base image; 0 and any other value
     * select white and the same light images. isKnownServer picks between two image variants in
     * each case. The change is posted through ImageUpdateTask and skipped when no activity is
     * attached.
     */
    public final void updateBaseMap() {
        int backgroundColor = Color.WHITE;
        int imageResID;
        int displayIndex = PushHelper.displayIndex;
        if (displayIndex == 0) {
            if (!PushHelper.isKnownServer()) {
                imageResID = R.drawable.base_map;
            } else {
                imageResID = R.drawable.base_map_w;
            }
        } else if (displayIndex == 1) {
            imageResID = PushHelper.isKnownServer() ? R.drawable.base_map_b : R.drawable.base_map_black;
            backgroundColor = Color.BLACK;
        } else {
            if (!PushHelper.isKnownServer()) {
                imageResID = R.drawable.base_map;
            } else {
                imageResID = R.drawable.base_map_w;
            }
        }

        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ImageUpdateTask(this, backgroundColor, imageResID));
        }
    }

    /**
     * Changes the caller's calendar when the server is not known. On a known server the path is
     * "data/map_img/RealTimeImg/<key>/<yyyyMMdd>/<yyyyMMddHHmmss>.<key>.gif"; otherwise it is
     * "<key>/<yyyyMMddHHmmss>". Either path is appended to PushHelper.serverUrl.
     */
    public final void loadMapImages(Calendar calendar) {

        int channelIndex = isSubmap ? PushHelper.channelIndex : PushHelper.intensityIndex;

        // 既知のサーバー以外では秒を偶数に切り捨てる
        if (!PushHelper.isKnownServer()) {
            // Example: 57 seconds becomes 56 and 56 stays 56, so requests use even seconds only.
            calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND) - calendar.get(Calendar.SECOND) % 2);
        }

        DateFormat outDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        outDate.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        String strDate = outDate.format(calendar.getTime());
        StringBuilder sb = new StringBuilder(255);
        // Joined by plain concatenation, so the server URL must end with "/" for the path to be
        // separated correctly.
        String mapServerUrl = PushHelper.serverUrl;

        String shindoImgFileName;
        if (isSubmap) {
            shindoImgFileName = PushHelper.getMapKey(PushHelper.channelIndex);
        } else {
            shindoImgFileName = PushHelper.getMapKey(PushHelper.intensityIndex);
        }
        String scaleImage;

        boolean knownServer = PushHelper.isKnownServer();
        if (knownServer) {
            sb.append("data/map_img/RealTimeImg/");
        }

        sb.append(shindoImgFileName);
        sb.append("/");

        if (knownServer) {
            DateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            dayFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
            sb.append(dayFormat.format(calendar.getTime()));
            sb.append("/");
        }

        sb.append(strDate);

        if (knownServer) {
            sb.append(".");
            sb.append(shindoImgFileName);
            sb.append(".gif");
        }

        // The full URL is passed to getImage, with the calendar, to ImageLoadCallback.
        String shindoMapUrl = mapServerUrl + sb;

        // 表示する凡例画像を決める("local_"で始まるものはアプリ内の画像)
        switch (channelIndex) {
            // Channels 0 and 2 share the default branch. Only this group, 1/3 and the default
            // fetch a scale image from an unknown server; every "local_" name is mapped to a
            // bundled drawable below. A displayIndex of 0 picks the "_w" variant and any other
            // value the "_b" variant.
            case 0:
            case 2:
                if (!PushHelper.isKnownServer()) {
                    scaleImage = mapServerUrl.concat("static/images/nied_acmap_s_scale.png");
                } else {
                    scaleImage = "local_acmap_w_scale";
                    if (PushHelper.displayIndex != 0) scaleImage = "local_acmap_b_scale";
                }
                break;
            case 1:
            case 3:
                if (!PushHelper.isKnownServer()) {
                    scaleImage = mapServerUrl.concat("static/images/nied_jma_s_scale.png");
                } else {
                    scaleImage = "local_jma_w_scale";
                    if (PushHelper.displayIndex != 0) scaleImage = "local_jma_b_scale";
                }
                break;
            // These channels always use a bundled scale, whichever server is in use.
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                scaleImage = "local_vcmap_w_scale";
                if (PushHelper.displayIndex != 0) scaleImage = "local_vcmap_b_scale";
                break;
            case 5:
            case 13:
                scaleImage = "local_dc_w_scale";
                if (PushHelper.displayIndex != 0) scaleImage = "local_dc_b_scale";
                break;
            default:
                if (!PushHelper.isKnownServer()) {
                    scaleImage = mapServerUrl.concat("static/images/nied_acmap_s_scale.png");
                } else {
                    scaleImage = "local_acmap_w_scale";
                    if (PushHelper.displayIndex != 0) scaleImage = "local_acmap_b_scale";
                }
                break;
        }

        // When the view is not ready or both permits are taken, the call returns without any
        // request, though the calendar may already have been rounded.
        if (viewReady && loadPermits.tryAcquire()) {

            // The bar is sized from the base map's current size: 13.352273% of its width and 75%
            // of its height, rounded by adding 0.5. Example: 352x400 gives 47x300. Before layout
            // both sizes are 0, which gives a 0x0 bar.
            float heightBar = binding.imgBaseMap.getHeight();
            float widthBar = binding.imgBaseMap.getWidth();
            RelativeLayout.LayoutParams mapBarLayout = new RelativeLayout.LayoutParams(
                    (int) (widthBar * 0.13352273F + 0.5), (int) (heightBar * 0.75F + 0.5F));
            mapBarLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mapBarLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            binding.imgMapBar.setLayoutParams(mapBarLayout);

            ImageView mapBarView = binding.imgMapBar;
            switch (scaleImage) {
                case "local_acmap_w_scale":
                    mapBarView.setImageResource(R.drawable.nied_acmap_s_w_scale);
                    break;
                case "local_acmap_b_scale":
                    mapBarView.setImageResource(R.drawable.nied_acmap_s_b_scale);
                    break;
                case "local_vcmap_w_scale":
                    mapBarView.setImageResource(R.drawable.nied_vcmap_s_w_scale);
                    break;
                case "local_vcmap_b_scale":
                    mapBarView.setImageResource(R.drawable.nied_vcmap_s_b_scale);
                    break;
                case "local_jma_w_scale":
                    mapBarView.setImageResource(R.drawable.nied_jma_s_w_scale);
                    break;
                case "local_jma_b_scale":
                    mapBarView.setImageResource(R.drawable.nied_jma_s_b_scale);
                    break;
                case "local_dc_w_scale":
                    mapBarView.setImageResource(R.drawable.nied_dcmap_s_w_scale);
                    break;
                case "local_dc_b_scale":
                    mapBarView.setImageResource(R.drawable.nied_dcmap_s_b_scale);
                    break;
                // Only a server URL reaches this branch, so the scale image is downloaded and
                // delivered to BitmapCallback.
                default:
                    getApi(PushHelper.serverUrl).getImage(scaleImage).enqueue(new BitmapCallback(this));
                    break;
            }

            getApi(PushHelper.serverUrl).getImage(shindoMapUrl)
                    .enqueue(new ImageLoadCallback(this, shindoMapUrl, calendar));

            // Hypocentre data is requested only from a known server, keyed by the same formatted
            // timestamp as the map image.
            if (PushHelper.isKnownServer()) {
                getHypoApi(PushHelper.serverUrl).getHypoInfoData(strDate)
                        .enqueue(new MapImageCallback(this, strDate, 1));
            }
        }
    }

}
