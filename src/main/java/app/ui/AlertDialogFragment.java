/*
 * Builds an AlertDialog from string arguments for the title, the message and two button labels,
 * plus a long under CLOSE_TIME. onCreateDialog copies the arguments into public fields and then
 * adds only the parts whose text is non-empty. Both buttons get a DialogClickListener holding this
 * fragment and a button code, and a DialogShowListener is attached to the created dialog.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public final class AlertDialogFragment extends DialogFragment {
    @Nullable public ChoiceListener callback;
    public static final int DEFAULT_ID = 0;
    @Nullable public String title;
    @Nullable public String message;
    @Nullable public String positiveText;
    @Nullable public String negativeText;
    public long closeTime;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState){
        super.onCreateDialog(savedInstanceState);
        // A missing arguments bundle leaves every text field null and closeTime at 0, which gives
        // a dialog with none of the optional parts.
        title = getArguments() != null ? getArguments().getString("TITLE") : null;
        message  = getArguments() != null ? getArguments().getString("MESSAGE") : null;
        positiveText  = getArguments() != null ? getArguments().getString("POSITIVE") : null;
        negativeText  = getArguments() != null ? getArguments().getString("NEGATIVE") : null;
        closeTime = getArguments() != null ? getArguments().getLong("CLOSE_TIME", 0) : 0;

        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        // Null and empty strings are treated alike, so a title of "" adds no title.
        if (!(title == null || title.length() == 0)) {
            builder.setTitle(title);
        }
        if (!(message == null || message.length() == 0)) {
            builder.setMessage(message);
        }
        if (!(positiveText == null || positiveText.length() == 0)) {
            // The positive button is tagged 0 and the negative button is tagged 1.
            builder.setPositiveButton(positiveText, new DialogClickListener(this, 0));
        }
        if (!(negativeText == null || negativeText.length() == 0)) {
            builder.setNegativeButton(negativeText, new DialogClickListener(this, 1));
        }

        final AlertDialog dialog = builder.create();
        // The fragment itself is passed, and its fields are already filled at this point.
        dialog.setOnShowListener(new DialogShowListener(this));
        return dialog;
    }
}
