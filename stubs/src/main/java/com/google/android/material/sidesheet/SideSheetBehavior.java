/* Stand-in for the minified Material Components names (not in any served library): just the members the app uses. */
package com.google.android.material.sidesheet;

/** l and n are the offsets subtracted from the margin m. */
public class SideSheetBehavior {
    public int l;
    public int m;
    public int n;
}
