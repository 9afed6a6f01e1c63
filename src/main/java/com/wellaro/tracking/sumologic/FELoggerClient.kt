package com.wellaro.tracking.sumologic

import com.wellaro.infra.ContainerIdProvider
import com.wellaro.infra.network.ApiResult
import com.wellaro.infra.utils.IdContainer
import com.wellaro.tracking.sumologic.body.SumoExtra
import com.wellaro.tracking.sumologic.body.SumoGenericBody
import com.wellaro.tracking.sumologic.body.SumoUser
import com.wellaro.tracking.sumologic.api.SumologicApi

/**
 * Sends one log entry to Sumo Logic, with the user (or, before sign-in, the container) and the
 * current session ids.
 */
class FELoggerClient(
    private val containerIdProvider: ContainerIdProvider,
    private val sumologicApi: SumologicApi,
    private val idContainer: IdContainer,
) {
    suspend fun send(module: String, level: String, message: String): ApiResult<Unit> {
        val extra = SumoExtra(
            user = SumoUser(idContainer.userId.ifEmpty { containerIdProvider.containerId }),
            wellaroSessionId = idContainer.sessionInstanceId.ifEmpty { null },
            keyboardSessionId = idContainer.editingSessionId.ifEmpty { null },
        )
        return sumologicApi.send(SumoGenericBody(extra = extra, level = level, message = message, module = module))
    }
}
