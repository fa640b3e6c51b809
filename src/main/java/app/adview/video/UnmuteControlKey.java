package app.adview.video;

/**
 * Marker that picks the unmute constructor of FullscreenControlClickListener.
 */
public final class UnmuteControlKey {
}
