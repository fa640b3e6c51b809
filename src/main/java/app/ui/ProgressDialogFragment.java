/*
 * Shows a non-cancel-specific progress dialog: onCreateDialog reads the "MESSAGE" argument,
 * inflates and binds a progress bar and text view, and wraps them in an AlertDialog. onStart puts
 * the message into the text view, and onPause dismisses the dialog.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBindings;

import databinding.ActivityPrivacyBinding;

import net.beltatro.KiKNetViewPkg.R;

public final class ProgressDialogFragment extends DialogFragment {

    public ActivityPrivacyBinding binding;

    /**
     * Null when no arguments were given or the "MESSAGE" key is absent; setText(null) then shows
     * empty text.
     */
    public String message;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        BaseBundle arguments = getArguments();
        this.message = arguments != null ? arguments.getString("MESSAGE") : null;
        View view = requireActivity().getLayoutInflater().inflate(R.layout.fragment_my_progress_dialog, null, false);
        // Tracks the view being looked up so the exception can name the first one that is missing.
        int missingId = R.id.progress;
        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress);
        if (progress != null) {
            missingId = R.id.progress_message;
            TextView progressMessage = (TextView) ViewBindings.findChildViewById(view, R.id.progress_message);
            if (progressMessage != null) {
                ConstraintLayout root = (ConstraintLayout) (binding = new ActivityPrivacyBinding(
                        (ConstraintLayout) view, progress, progressMessage, 17, 0)).root;
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setView(root);
                return builder.create();
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * binding is created in onCreateDialog, which runs before onStart, so it is set by this point.
     */
    @Override
    public final void onStart() {
        super.onStart();
        ((TextView) this.binding.progressMessage).setText(this.message);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the screen closes the dialog, so it does not reappear when the user comes back.
        dismiss();
    }
}
