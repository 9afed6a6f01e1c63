/*
 * Cancels the dialog whose button was pressed and does nothing when no dialog is supplied; the
 * button index is ignored.
 */
package app.dalvavel;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (dialogInterface != null) {
            dialogInterface.cancel();
        }
    }
}
