package tasks;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts a bitmap on an image view; run on the UI thread. A null bitmap clears the view. The kind
 * only tells the callers apart (5 a loaded image, 15 a cleared overlay).
 */
public final class UiRunnable implements Runnable {
    /**
     * run never reads the kind; it only records which caller built this runnable.
     */
    public final int kind;
    public final ImageView view;
    public final Bitmap bitmap;

    public UiRunnable(int kind, ImageView view, Bitmap bitmap) {
        this.kind = kind;
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        view.setImageBitmap(bitmap);
    }
}
