package databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding shared by the privacy screen (kind 15), the history list (kind 16) and the progress
 * dialog (kind 17).
 */
public final class ActivityPrivacyBinding implements ViewBinding {
    public final View root;
    public View webView;
    public View listView;
    public View swipeRefresh;
    public View progress;
    public View progressMessage;

    /**
     * Kind 15 keeps only third; kind 16 keeps second and third; any other kind fills the progress
     * pair. Unset fields stay null.
     */
    public ActivityPrivacyBinding(View root, View second, View third, int kind, int unused) {
        this.root = root;
        if (kind == 15) {
            this.webView = third;
        } else if (kind == 16) {
            this.listView = second;
            this.swipeRefresh = third;
        } else {
            this.progress = second;
            this.progressMessage = third;
        }
    }

    @Override
    public View getRoot() {
        return root;
    }
}
