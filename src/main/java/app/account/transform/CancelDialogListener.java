/*
 * Dialog button listener that only cancels the dialog, whichever button was pressed.
 */
package app.account.transform;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int ignore) {
        dialogInterface.cancel();
    }
}
