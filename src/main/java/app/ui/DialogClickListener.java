/*
 * Dialog button handler that passes the clicked index to the owning fragment's callback, if one is
 * set, and then dismisses the dialog. Both mode values take the same path.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;


public final class DialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final int mode;
    public final AlertDialogFragment owner;

    public DialogClickListener(AlertDialogFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        if (mode != 0) {
            AlertDialogFragment owner = this.owner;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            // With no callback set, the click is dropped but the dialog still closes.
            ChoiceListener listener = owner.callback;
            if (listener != null) {
                // For list items, which is the item position; for buttons, it is the negative
                // DialogInterface button constant.
                listener.onChoiceSelected(which);
            }
            dialog.dismiss();
        } else {
            AlertDialogFragment owner = this.owner;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            ChoiceListener listener = owner.callback;
            if (listener != null) {
                listener.onChoiceSelected(which);
            }
            dialog.dismiss();
        }
    }
}
