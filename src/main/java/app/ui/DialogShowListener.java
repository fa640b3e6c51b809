/*
 * When the dialog appears, starts a DialogDismissThread if the owning fragment's closeTime is
 * positive, which closes the dialog automatically. A zero or negative value leaves the dialog
 * open.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

public final class DialogShowListener implements android.content.DialogInterface.OnShowListener {
    public final AlertDialogFragment owner;

    public DialogShowListener(AlertDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(android.content.DialogInterface dialog) {
        AlertDialogFragment owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Dismiss automatically after the configured delay
        if (owner.closeTime > 0L) {
            Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
            // A new thread is started on each show, so every showing schedules its own dismissal.
            new DialogDismissThread(owner, dialog).start();
        }
    }
}
