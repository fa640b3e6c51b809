/*
 * Retrofit callback for one map image request that is tied to a path and a time. A successful body
 * is decoded, passed through MonitorMapFragment.processMapBitmap with that path and time, and the
 * result is set on imgMap through setImageOnUiThread. Both callbacks release a permit from the
 * fragment's loadPermits, so each finished request frees the slot it held whether or not an image
 * was shown.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import binding.MapBinding;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ImageLoadCallback implements Callback {
    public final MonitorMapFragment fragment;
    /**
     * Passed unchanged to processMapBitmap, together with time.
     */
    public final String path;
    public final Calendar time;

    public ImageLoadCallback(MonitorMapFragment fragment, String path, Calendar time) {
        this.fragment = fragment;
        this.path = path;
        this.time = time;
    }

    @Override
    public void onFailure(Call call, Throwable t) {

        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // The permit is freed even on failure, so a failed request does not hold a load slot.
        this.fragment.loadPermits.release();
    }

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.isSuccessful()) {
            ResponseBody body = (ResponseBody) response.body();
            if (body != null) {
                Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                if (bitmap != null) {
                    // A null result from processMapBitmap skips the view update, but the permit
                    // below is still released.
                    Bitmap decorated = MonitorMapFragment.processMapBitmap(this.fragment, path, bitmap, this.time);
                    if (decorated != null) {
                        MapBinding binding = this.fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }

                        MonitorMapFragment.setImageOnUiThread(this.fragment, binding.imgMap, decorated);
                    }
                }
            }
        } else {
            response.code();
        }

        // This is reached after success, error codes, a null body and a failed decode alike.
        this.fragment.loadPermits.release();
    }

}
