/*
 * Keeps a title and HypoInfoData in static, process-wide fields.
 */
package net.beltatro.KiKNetViewPkg;

public abstract class AppState {
    public static String title;
    public static HypoInfoData hypoInfoData;
}
