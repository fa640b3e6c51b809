/*
 * Background thread that waits for the owning fragment's closeTime in milliseconds and then
 * dismisses the dialog.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

public final class DialogDismissThread extends Thread {
    public final AlertDialogFragment owner;
    public final DialogInterface dialog;

    public DialogDismissThread(AlertDialogFragment owner, DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            // Reads closeTime at run time; DialogShowListener starts this thread only when the
            // value is above zero, so the sleep never receives a negative value.
            Thread.sleep(this.owner.closeTime);
            this.dialog.dismiss();
        } catch (InterruptedException e) {
            e.getStackTrace();
        }
    }
}
