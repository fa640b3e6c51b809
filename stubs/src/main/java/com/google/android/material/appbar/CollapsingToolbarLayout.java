/* Stand-in for the minified Material Components names (not in any served library): just the members the app uses. */
package com.google.android.material.appbar;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.core.view.WindowInsetsCompat;

public class CollapsingToolbarLayout extends FrameLayout {
    public WindowInsetsCompat A;

    public CollapsingToolbarLayout(Context context) {
        super(context);
    }
}
