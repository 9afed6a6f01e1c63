package login

import android.content.DialogInterface

/**
 * Closes the login screen's "email required" dialog when its button is pressed.
 */
class LoginDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
