package subscription

import android.content.DialogInterface

/**
 * The upsell's error dialog "OK": closes the dialog; where the failure may be the connection
 * (retry), the upsell closes as well, so it is opened again once Play can be reached.
 */
class OkClickListener(private val retry: Boolean, private val fragment: SubscriptionFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        if (retry && fragment.isAdded) {
            fragment.dismissAllowingStateLoss()
        }
    }
}
