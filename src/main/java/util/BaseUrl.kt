package util

import endpoint.ServerType
import endpoint.UrlProvider
import environment.EnvironmentProvider

/**
 * The link of the entry serving [server]; LOCAL resolves to the local base URL of the environment
 * setting.
 */
fun baseUrlFor(values: Array<out UrlProvider>, server: ServerType): String =
    if (server == ServerType.LOCAL) {
        EnvironmentProvider.localBaseUrl
    } else {
        values.first { it.server == server }.link
    }
