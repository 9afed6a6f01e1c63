/*
 * Builds the start submit request, combining caller arguments and config with client name and
 * subtype read from the provider on each call.
 */
package com.wellaro.sdk.core.capi

import com.wellaro.infra.unified.ClientDataProvider
import com.wellaro.sdk.CapiConfig
import com.wellaro.sdk.core.capi.messages.SubmitRequest

internal class CapiStartMessageFactory(
  private val clientDataProvider: ClientDataProvider
) {
  /**
   * A null dialect is sent as an empty string, while a null applicationId stays null.
   */
  fun create(textContextId: Int, dialect: Dialect?, capiConfig: CapiConfig, applicationId: String?) =
    SubmitRequest.SubmitStartRequest(
      id = textContextId,
      dialect = dialect?.value ?: "",
      clientVersion = capiConfig.clientVersion,
      clientSupports = capiConfig.clientSupports,
      clientName = clientDataProvider.capiClientName(),
      clientSubtype = clientDataProvider.capiClientSubType().value,
      applicationId = applicationId,
    )
}
