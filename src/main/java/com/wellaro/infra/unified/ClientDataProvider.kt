package com.wellaro.infra.unified

/** Who this client is, for the auth and checking servers. */
interface ClientDataProvider {
    /** The OAuth client id of this app. */
    fun authClientId(): String

    /** Where the login page sends the user back to. */
    fun authRedirectUrl(): String

    /** The scheme of [authRedirectUrl], which the app's login activity answers. */
    fun authRedirectScheme(): String

    /** The client name sent when a checking session starts. */
    fun capiClientName(): String

    fun capiClientSubType(): ClientSubType

    data class ClientSubType(val value: String)
}
