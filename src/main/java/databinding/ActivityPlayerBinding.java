/*
 * One binding class serves two layouts, and the kind argument decides which fields receive the
 * views passed in.
 */
package databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding shared by the history screen (kind 9) and the player screen (kind 10).
 */
public final class ActivityPlayerBinding implements ViewBinding {
    public final View root;
    public View adViewContainer;
    public View listFragment;
    public View searchSwitch;
    public View controlsRoot;
    public View overlayLayout;
    public View debugTextView;
    public View playerView;

    /**
     * Kind 9 takes the third to fifth views. Any other kind is treated as the player: second goes
     * into both controlsRoot and overlayLayout, and fifth is ignored. Fields the chosen kind
     * leaves unset stay null.
     */
    public ActivityPlayerBinding(View root, View second, View third, View fourth, View fifth, int kind) {
        this.root = root;
        if (kind == 9) {
            this.adViewContainer = third;
            this.listFragment = fourth;
            this.searchSwitch = fifth;
        } else {
            this.controlsRoot = second;
            this.overlayLayout = second;
            this.debugTextView = third;
            this.playerView = fourth;
        }
    }

    @Override
    public View getRoot() {
        return root;
    }
}
