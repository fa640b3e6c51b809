/* Stand-in for the minified Material Components names (not in any served library): just the members the app uses. */
package com.google.android.material.internal;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;

/** Overlay view group: a holds its drawables, b is set once it is disposed. */
public class n0_2 extends FrameLayout {
    public ArrayList a;
    public boolean b;

    public n0_2(Context context) {
        super(context);
    }
}
