/*
 * Supplies a fixed, ordered list of five gallery drawables. Passed to SubscriptionCarouselAdapter,
 * index 0 becomes the first page.
 */
package subscription

import com.wellaro.android.keyboard.R

class SubscriptionCarouselPages {
    val pages: List<SubscriptionPage> = listOf(
            SubscriptionPage(R.drawable.subscription_gallery_1),
            SubscriptionPage(R.drawable.subscription_gallery_2),
            SubscriptionPage(R.drawable.subscription_gallery_3),
            SubscriptionPage(R.drawable.subscription_gallery_4),
            SubscriptionPage(R.drawable.subscription_gallery_5),
    )
}
