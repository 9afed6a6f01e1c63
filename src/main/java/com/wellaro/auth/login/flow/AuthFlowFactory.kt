package com.wellaro.auth.login.flow

import com.wellaro.auth.login.AuthEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Фабрика, которая создает различные потоки (flows) для обработки аутентификации и перенаправления.
 * Поддерживает создание потоков для обработки данных и редиректов.
 */
open class AuthFlowFactory {

    /**
     * Создает поток обработки данных (DataProcessingFlow), который позволяет обрабатывать переданные
     * данные и возвращать поток событий (Flow<AuthEvent>).
     *
     * @param flowType Тип потока (например, вход, регистрация, выход и т.д.), который позволяет
     *                 определить, какой тип обработки нужно выполнить.
     * @return DataProcessingFlow Поток обработки данных для указанного типа.
     *
     * В данном случае возвращается поток, который всегда возвращает `emptyFlow()`
     * независимо от переданных данных.
     */
    open fun createDataProcessingFlow(flowType: String): DataProcessingFlow {
        // flowType is not read, so every type gets an equivalent flow. A new anonymous object is
        // built on each call.
        return object : DataProcessingFlow {
            /**
             * data is never read, so an empty map gives the same result as a full one.
             */
            override fun processData(data: Map<String, String>): Flow<AuthEvent> {
                return emptyFlow()
            }
        }
    }

    /**
     * Создает поток для обработки редиректов (RedirectFlow), который позволяет
     * обработать перенаправление пользователя и вернуть поток событий (Flow<AuthEvent>).
     *
     * @param flowType Тип редиректного потока, который позволяет определить,
     *                 какое перенаправление нужно выполнить.
     * @return RedirectFlow Поток обработки редиректов для указанного типа.
     *
     * Здесь поток редиректа всегда возвращает `emptyFlow()`.
     */
    open fun createRedirectFlow(flowType: String): RedirectFlow {
        return object : RedirectFlow {
            /**
             * The result is fixed and does not depend on any state, so repeated calls give the
             * same value.
             */
            override fun redirect(): Flow<AuthEvent> {
                return emptyFlow()
            }
        }
    }
}
