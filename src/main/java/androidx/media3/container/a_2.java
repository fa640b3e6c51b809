package androidx.media3.container;

/**
 * Marker that only picks a constructor overload.
 */
public final class a_2 {
}
