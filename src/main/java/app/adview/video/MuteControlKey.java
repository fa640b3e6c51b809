package app.adview.video;

/**
 * Marker that picks the mute constructor of FullscreenControlClickListener.
 */
public final class MuteControlKey {
}
