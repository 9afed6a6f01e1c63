package keyboard.input

import android.content.Context
import android.util.Log
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import com.google.gson.Gson
import com.wellaro.infra.utils.DefaultTimeProvider
import com.wellaro.infra.utils.TimeProvider

class GenericDataConfigurator(
        val context: Context,
        private val gson: Gson,
        timeProvider: DefaultTimeProvider
) {
    val timeProvider: TimeProvider = timeProvider
    var enabled = false
    lateinit var path: String
    var logEvents = false
    var dataVersion = 0

    /**
     * Every call overwrites all three fields. path is lateinit, so reading it before the first
     * call throws. dataConfiguration is serialised with Gson only when logEvents is set.
     */
    fun applyConfiguration(configuration: KeyboardConfiguration) {
        enabled = configuration.capture.enabled
        path = configuration.capture.location
        logEvents = configuration.capture.logEvents
        if (logEvents) {
            Log.i("GenericData", "Configured generic data (enabled:$enabled, path:$path,"
                    + " configuration:${gson.toJson(configuration.capture.dataConfiguration)})")
        }
    }
}
