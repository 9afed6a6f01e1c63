/*
 * Navigation outcomes of the rate-app screen: CloseDirection is a single object, and
 * BrowserDirection carries a URL to open.
 */
package app.rate

sealed interface RateAppDirection {
    object CloseDirection : RateAppDirection

    class BrowserDirection(
        val url: String
    ) : RateAppDirection {
        override fun toString(): String {
            return "Browser(url=$url)"
        }

        /**
         * Equality and hash depend only on url, so two directions with the same URL compare equal.
         */
        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is BrowserDirection -> false
                url != other.url -> false
                else -> true
            }
        }

        override fun hashCode(): Int {
            return url.hashCode()
        }
    }
}
