package crash;

/**
 * The handler registered for analytics breadcrumbs; it writes into its log session.
 */
public final class PixelCopyCallback {
    public final ScaleImageCallback scaleImageCallback;

    public PixelCopyCallback(ScaleImageCallback scaleImageCallback) {
        this.scaleImageCallback = scaleImageCallback;
    }
}
