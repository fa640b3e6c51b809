/*
 * Adapts PixelCopy's completion callback to a Kotlin one-argument function. The function receives
 * the bitmap given at construction when the copy reports SUCCESS, and null for any other result,
 * so callers must handle null.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {
    public final Function1 callback;
    public final Bitmap bitmap;

    public PixelCopyCallback(final Bitmap bitmap, final Function1 callback) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void onPixelCopyFinished(final int result) {
        final Function1 callback = this.callback;
        Bitmap bitmap = this.bitmap;
        Intrinsics.checkNotNullParameter(callback, "$callback");
        // Every code but SUCCESS counts as failure.
        if (result == PixelCopy.SUCCESS) {
            // This is the same bitmap object that was passed to the constructor.
            callback.invoke(bitmap);
        } else {
            callback.invoke(null);
        }
    }
}
