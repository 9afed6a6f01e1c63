package overlay

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ProgressBar

/**
 * A progress spinner over the screen while a login runs: shown when created, it keeps the screen
 * from taking touches until [dismiss]. [anchor] is the button that started the login.
 */
class LoadingOverlay(context: Context, val anchor: View? = null) {
    private val dialog = Dialog(context).apply {
        setContentView(ProgressBar(context))
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    companion object {
        /** Shows an overlay over [activity]; none without an activity. */
        @JvmStatic
        fun show(activity: Activity?): LoadingOverlay? = activity?.let { LoadingOverlay(it) }
    }
}
