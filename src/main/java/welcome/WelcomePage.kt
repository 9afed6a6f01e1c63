/*
 * Holds the resources and URL for one welcome page, plus two navigation flags.
 */
package welcome

data class WelcomePage(
    val titleId: Int,
    val lottieAnimationId: Int,
    val lottieAnimationUrl: String,
    val skipVisible: Boolean = false,
    val setupNext: Boolean = false
)
