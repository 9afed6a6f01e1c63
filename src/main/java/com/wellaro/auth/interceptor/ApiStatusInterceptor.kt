/*
 * Watches every response passing through the OkHttp chain and returns it unchanged. Failed
 * responses are logged, sent to Sumo Logic and recorded in Crashlytics on the calling thread.
 * Every response's method, host, path and status code is also reported to the auth metric tracker
 * from a coroutine launched in the non-observing scope, so the call is not held up by that report.
 */
package com.wellaro.auth.interceptor

import com.wellaro.auth.tracking.AuthMetricTracker
import com.wellaro.infra.coroutines.NonObservingScope
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.ext.logE
import com.wellaro.tracking.sumologic.LogType
import com.wellaro.tracking.sumologic.SumoLogicTracker
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Response

class ApiStatusInterceptor(
    private val nonObservingScope: NonObservingScope,
    private val crashlytics: Crashlytics,
    private val sumoLogicTracker: SumoLogicTracker,
    private val authMetricTracker: AuthMetricTracker
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // Failure reporting finishes before the metric coroutine is launched; neither step reads
        // the body, so the response is still usable by the caller.
        trackFailure(response)
        trackApiStatus(response)

        return response
    }

    private fun trackApiStatus(response: Response) =
        nonObservingScope.launch {
            val request = response.request
            // A GET to host auth.host with path /oauth/token gives "GET auth.host/oauth/token";
            // the query string is left out.
            val path = "${request.method} ${request.url.host}${request.url.encodedPath}"
            val status = response.code
            authMetricTracker.trackAuthApiStatus(path, status)
        }

    private fun trackFailure(response: Response) {
        if (!response.isSuccessful) {
            val request = response.request
            // Unlike the metric path, this path has no host, e.g. "POST /oauth/token".
            val failure = ApiFailure(
                "${request.method} ${request.url.encodedPath}",
                response.code,
                response.message
            )
            logE { failure.toString() }
            trackWithSumo(failure)
            trackWithCrashlytics(failure)
        }
    }

    private fun trackWithCrashlytics(failure: ApiFailure) {
        crashlytics.setCustomKeys(
            mapOf(
                Crashlytics.Key.FAILURE_PATH to failure.path,
                Crashlytics.Key.FAILURE_CODE to failure.code,
                Crashlytics.Key.FAILURE_MESSAGE to failure.msg
            )
        )
        // The custom keys are set first so that this non-fatal is reported alongside the failure's
        // path, code and message.
        crashlytics.recordException(failure)
    }

    private fun trackWithSumo(failure: ApiFailure) {
        sumoLogicTracker.sendGenericLog(
            LogType.API_FAILURE,
            SumoLogicTracker.LogLevel.ERROR,
            "Api call failure,${failure.path},${failure.code},${failure.msg}"
        )
    }

    /**
     * It extends Exception so that Crashlytics can record it, and msg defaults to an empty string
     * when not given.
     */
    data class ApiFailure(val path: String, val code: Int, val msg: String = "") : Exception()
}
