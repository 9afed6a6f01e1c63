/*
 * Lists the three statuses a NetworkState can hold: loading, success and failure.
 */
package app.photos

enum class NetworkStatus {
    LOADING,
    SUCCESS,
    FAILURE,
}
