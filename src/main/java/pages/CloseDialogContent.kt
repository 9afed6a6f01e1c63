package pages

import androidx.annotation.StringRes

/** The texts of the dialog that asks before the onboarding is closed. */
data class CloseDialogContent(@StringRes val title: Int, @StringRes val message: Int, val cancelable: Boolean)
