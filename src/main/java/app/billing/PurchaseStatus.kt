/*
 * Lists purchase outcomes; done is false only for UNKNOWN and LOADING, the two states not yet
 * finished.
 */
package app.billing

enum class PurchaseStatus(val done: Boolean) {
    UNKNOWN(false),
    LOADING(false),
    NONE(true),
    SUCCESS(true),
    INVALID_TOKEN_ERROR(true),
    TIMEOUT_ERROR(true),
    GENERIC_ERROR(true),
    BILLING_UNAVAILABLE(true),
    ALREADY_USED_ERROR(true),
    ALREADY_OWNED(true)
}
