package callbacks

import co.quavinia.fleksy.core.common.amazon.DownloadListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState

/** Passes one S3 transfer's progress, completion and failure to a download listener. */
class TransferProgressListener(private val listener: DownloadListener) : TransferListener {
    override fun onStateChanged(id: Int, state: TransferState) {
        if (state == TransferState.COMPLETED) {
            listener.onComplete()
        }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
        listener.onProgress(bytesCurrent, bytesTotal)
    }

    override fun onError(id: Int, ex: Exception) {
        listener.onError(ex)
    }
}
