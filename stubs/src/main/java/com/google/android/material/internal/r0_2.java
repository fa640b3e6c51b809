/* Stand-in for the minified Material Components names (not in any served library): just the members the app uses. */
package com.google.android.material.internal;

/** Relative padding: a start, b top, c end, d bottom. */
public class r0_2 {
    public int a;
    public int b;
    public int c;
    public int d;

    public r0_2(int start, int top, int end, int bottom) {
        this.a = start;
        this.b = top;
        this.c = end;
        this.d = bottom;
    }
}
