package subscription

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.wellaro.android.keyboard.R

/**
 * The upsell's error dialog "Contact support": closes the dialog and opens the support request
 * form; like "OK", a connection failure (retry) closes the upsell as well.
 */
class ContactSupportClickListener(private val retry: Boolean, private val fragment: SubscriptionFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        try {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://support.example/hc/en-us/requests/new?showform")))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(fragment.context, R.string.start_activity_no_application, Toast.LENGTH_LONG).show()
        }
        if (retry && fragment.isAdded) {
            fragment.dismissAllowingStateLoss()
        }
    }
}
