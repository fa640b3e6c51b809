package databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of the settings screen's layout, whose root is its only view.
 */
public final class ActivitySettingsViewBinding implements ViewBinding {
    public final RelativeLayout root;
    public final RelativeLayout rootLayout;

    /**
     * Both fields refer to the root, the layout's only view; getRoot returns the first.
     */
    public ActivitySettingsViewBinding(RelativeLayout root, RelativeLayout rootLayout) {
        this.root = root;
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
