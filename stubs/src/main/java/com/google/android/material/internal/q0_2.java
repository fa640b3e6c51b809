/* Stand-in for the minified Material Components names (not in any served library): just the members the app uses. */
package com.google.android.material.internal;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/** Window insets listener that also gets the view's initial padding. */
public interface q0_2 {
    WindowInsetsCompat a(View view, WindowInsetsCompat insets, r0_2 initialPadding);
}
