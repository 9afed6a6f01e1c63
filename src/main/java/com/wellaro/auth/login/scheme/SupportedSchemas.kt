/*
 * Builds the set of accepted URI schemes from a string resource and the client's auth redirect
 * scheme.
 */
package com.wellaro.auth.login.scheme

import com.wellaro.auth.R
import com.wellaro.infra.unified.ClientDataProvider
import com.wellaro.infra.utils.StringProvider

internal class SupportedSchemas(
  private val stringProvider: StringProvider,
  private val clientData: ClientDataProvider
) {
  fun get(): Set<String> {
    // If both sources give the same scheme, the set holds one entry.
    return setOf(
      stringProvider.getString(R.string.gr_login_protocol_scheme),
      clientData.authRedirectScheme()
    )
  }
}
