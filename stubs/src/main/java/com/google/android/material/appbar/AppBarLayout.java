/* Stand-in for the minified Material Components names (not in any served library): just the members the app uses. */
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import androidx.core.view.WindowInsetsCompat;

public class AppBarLayout extends LinearLayout {
    public WindowInsetsCompat g;
    public Drawable v_3;

    public AppBarLayout(Context context) {
        super(context);
    }

    public final int getTopInset() {
        return g != null ? g.getSystemWindowInsetTop() : 0;
    }
}
