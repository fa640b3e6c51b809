package app.adview.video;

/**
 * Marker that picks a constructor: the call-to-action one of FullscreenControlClickListener, and one
 * each of MultiHandler and NativeMediationHandler.
 */
public final class CtaControlKey {
}
