/*
 * Pairs a NetworkStatus with an optional message. SUCCESS and LOADING carry none, and ofMessage
 * always builds FAILURE.
 */
package app.photos

data class NetworkState(val status: NetworkStatus, val msg: String?) {
    companion object {

        val SUCCESS = NetworkState(NetworkStatus.SUCCESS, null)
        val LOADING = NetworkState(NetworkStatus.LOADING, null)

        fun ofMessage(message: String?) = NetworkState(NetworkStatus.FAILURE, message)
    }
}
