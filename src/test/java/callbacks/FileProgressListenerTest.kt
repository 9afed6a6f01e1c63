package callbacks

import co.quavinia.fleksy.core.common.amazon.DownloadListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FileProgressListenerTest {

    private class Recorder : DownloadListener {
        val events = ArrayList<String>()
        override fun onProgress(progress: Long, total: Long) { events += "progress $progress/$total" }
        override fun onComplete() { events += "complete" }
        override fun onError(error: Throwable) { events += "error ${error.message}" }
    }

    @Test
    fun sumsTheFilesOfOneLanguageAndReportsTheBatchOnceAllAreDone() {
        val recorder = Recorder()
        val checks = ArrayList<Boolean>()
        val batch = DownloadBatch(recorder) { check -> checks += check; true }
        val dictionary = FileProgressListener(batch, 100)
        val model = FileProgressListener(batch, 200)

        dictionary.onProgress(30, 100)
        model.onProgress(50, 200)
        dictionary.onComplete()
        model.onComplete()

        assertEquals(listOf("progress 30/300", "progress 80/300", "complete"), recorder.events)
        assertEquals(listOf(true), checks)
    }

    @Test
    fun aFailedCheckOrASecondErrorIsReportedOnlyOnce() {
        val recorder = Recorder()
        val checks = ArrayList<Boolean>()
        val batch = DownloadBatch(recorder) { check -> checks += check; false }
        val first = FileProgressListener(batch, 10)
        val second = FileProgressListener(batch, 10)

        first.onError(RuntimeException("timeout"))
        second.onError(RuntimeException("again"))
        assertEquals(listOf("error timeout"), recorder.events)
        assertEquals(listOf(false), checks)

        val other = Recorder()
        val single = FileProgressListener(DownloadBatch(other) { false }, 5)
        single.onComplete()
        assertTrue(other.events.single().startsWith("error Not all files"))
    }
}
