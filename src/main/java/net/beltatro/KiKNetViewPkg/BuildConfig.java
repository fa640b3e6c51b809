package net.beltatro.KiKNetViewPkg;

/**
 * Build flags; the Maven build is a debug build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "net.beltatro.KiKNetViewPkg";
}
