/*
 * Holds a single mutable TextView reference and nothing else.
 */
package app.ui;

import android.widget.TextView;

public final class ViewHolder {
    public TextView textView;
}
