package notification;

import android.view.View;

/**
 * Keeps a view clear of the system bars: the insets last seen are added to its padding.
 */
public final class SystemBarPadding {
    public final View view;
    public final int paddingLeft;
    public final int paddingRight;
    public final int paddingBottom;
    public int insetLeft;
    public int insetRight;
    public int insetBottom;

    public SystemBarPadding(View view) {
        this.view = view;
        // The padding at construction is kept as the base, so applying new insets replaces the
        // previous insets instead of adding to them.
        this.paddingLeft = view.getPaddingLeft();
        this.paddingRight = view.getPaddingRight();
        this.paddingBottom = view.getPaddingBottom();
    }

    public void applyInsets() {
        view.setPadding(paddingLeft + insetLeft, view.getPaddingTop(), paddingRight + insetRight, paddingBottom + insetBottom);
    }
}
