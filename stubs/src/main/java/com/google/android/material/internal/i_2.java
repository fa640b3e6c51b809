/* Stand-in for the minified Material Components names (not in any served library): just the members the app uses. */
package com.google.android.material.internal;

/** Overlay marker. */
public interface i_2 {
}
