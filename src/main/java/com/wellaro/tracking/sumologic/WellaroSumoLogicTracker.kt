/*
 * Forwards each log map to a SumoLogicEnqueueWithDbq fetched from the provider on every call.
 */
package com.wellaro.tracking.sumologic

import javax.inject.Provider

class WellaroSumoLogicTracker(private val dbqProvider: Provider<SumoLogicEnqueueWithDbq>) : BaseSumoLogicTracker() {
    override fun enqueue(logMap: Map<String?, Any?>) {
        dbqProvider.get().enqueue(logMap)
    }
}
