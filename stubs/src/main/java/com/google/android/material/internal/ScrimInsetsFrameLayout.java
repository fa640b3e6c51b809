/* Stand-in for the minified Material Components names (not in any served library): just the members the app uses. */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import androidx.core.view.WindowInsetsCompat;

public class ScrimInsetsFrameLayout extends FrameLayout {
    public Drawable a;
    public Rect b;
    public WindowInsetsCompat lastInsets;

    public ScrimInsetsFrameLayout(Context context) {
        super(context);
    }

    /** Called with each new set of insets. */
    public void a(WindowInsetsCompat insets) {
        lastInsets = insets;
    }
}
