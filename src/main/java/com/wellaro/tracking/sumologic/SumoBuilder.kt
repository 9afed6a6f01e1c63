package com.wellaro.tracking.sumologic

import com.wellaro.infra.ContainerIdProvider
import com.wellaro.infra.unified.ClientDataProvider
import com.wellaro.infra.utils.IdContainer
import com.wellaro.tracking.sumologic.BaseSumoLogicTracker.Companion.KEY_LEVEL
import com.wellaro.tracking.sumologic.BaseSumoLogicTracker.Companion.KEY_LOG_TYPE
import com.wellaro.tracking.sumologic.BaseSumoLogicTracker.Companion.KEY_MESSAGE
import com.wellaro.tracking.sumologic.body.SumoExtra
import com.wellaro.tracking.sumologic.body.SumoGenericBody
import com.wellaro.tracking.sumologic.body.SumoUser
import kotlinx.serialization.json.Json

/**
 * Turns a log entry into the JSON body stored in the queue: type, level and message, other
 * entries appended to the message as key=value, the user (or the container) and the session ids.
 */
class SumoBuilder(
    private val containerIdProvider: ContainerIdProvider,
    private val idContainer: IdContainer,
    private val json: Json,
    private val clientDataProvider: ClientDataProvider,
) {
    fun build(logMap: Map<String?, Any?>): ByteArray {
        val extras = logMap.filterKeys { it != null && it != KEY_LOG_TYPE && it != KEY_LEVEL && it != KEY_MESSAGE }
            .map { (key, value) -> " ${key!!.substringAfterLast('.')}=${if (value is LongArray) value.joinToString(",", "[", "]") else value}" }
            .joinToString("")
        val body = SumoGenericBody(
            extra = SumoExtra(
                user = SumoUser(idContainer.userId.ifEmpty { containerIdProvider.containerId }),
                wellaroSessionId = idContainer.sessionInstanceId.ifEmpty { null },
                keyboardSessionId = idContainer.editingSessionId.ifEmpty { null },
            ),
            level = logMap[KEY_LEVEL]?.toString() ?: SumoLogicTracker.LogLevel.INFO.toString(),
            message = (logMap[KEY_MESSAGE]?.toString() ?: "") + extras,
            module = logMap[KEY_LOG_TYPE]?.toString() ?: clientDataProvider.capiClientName(),
        )
        return json.encodeToString(SumoGenericBody.serializer(), body).toByteArray()
    }
}
