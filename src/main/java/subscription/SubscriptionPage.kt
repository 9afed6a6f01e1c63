/*
 * Wraps one drawable resource id for a subscription page.
 */
package subscription

import androidx.annotation.DrawableRes

data class SubscriptionPage(@DrawableRes val drawableId: Int)
