/*
 * Retrofit callback that decodes a successful response body into a Bitmap and hands it to
 * MonitorMapFragment.setImageOnUiThread for the imgMapBar view. Failed calls, error codes, an
 * empty body and undecodable bytes all leave the view unchanged.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import binding.MapBinding;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BitmapCallback implements Callback {
    public final MonitorMapFragment fragment;

    public BitmapCallback(MonitorMapFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A failure only gets the null checks; nothing is retried or shown.
     */
    @Override
    public void onFailure(Call call, Throwable t) {

        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
    }

    @Override
    public void onResponse(Call call, Response response) {

        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.isSuccessful()) {
            ResponseBody body = (ResponseBody) response.body();
            if (body != null) {
                // decodeStream returns null when the bytes are not an image it can decode, and
                // that case skips the update.
                Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                if (bitmap != null ) {
                    MapBinding binding = this.fragment.binding;
                    // This throws if the fragment's binding has not been set yet.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    }

                    MonitorMapFragment.setImageOnUiThread(this.fragment, binding.imgMapBar, bitmap);
                }
            }
        } else {
            // The status code is read but has no effect.
            response.code();
        }

    }
}
