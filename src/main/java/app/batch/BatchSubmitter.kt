/*
 * Wraps a (String?, Int?) callback so that each call runs a VideoModels built from 3, the status
 * and the stored items on AppContextProvider's executor, and swallows any exception.
 */
package app.batch

import app.auth.AppContextProvider
import app.video.VideoModels

class BatchSubmitter(private val items: List<Map<String, Any>>) : Function2<String?, Int?, Unit> {
    override fun invoke(id: String?, status: Int?) {
        try {
            AppContextProvider.getExecutor().execute(VideoModels(3, status, items))
        } catch (e: Exception) {
            // ignored
        }
    }
}
