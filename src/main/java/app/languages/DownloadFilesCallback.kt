/*
 * Handles the lookup result for one language. Each resource that the resolver maps to a local
 * "temp_" file gets an S3 download into that file, and all of these report to one DownloadBatch,
 * which also holds a ResourceFileVerifier over the same file pairs. A null result, or one where no
 * resource resolves, ends in onError on the listener.
 */
package app.languages

import callbacks.DownloadBatch
import callbacks.FileProgressListener
import callbacks.TransferProgressListener
import co.quavinia.fleksy.core.common.amazon.DownloadListener
import co.quavinia.fleksy.core.languages.LanguageResourceFiles
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility

class DownloadFilesCallback(
    private val downloadListener: DownloadListener,
    private val language: String,
    private val loader: LanguageFilesLoader
) : (LanguageResourceFiles?) -> Unit {
    override fun invoke(it: LanguageResourceFiles?) {
        if (it != null) {
            val resolver = loader.filesProvider
            val listener = downloadListener
            // Pairs each manifest resource with its target file; resources the resolver returns
            // null for, which is every non-DICTIONARY type, are dropped.
            val list = it.files.mapNotNull { (_, file) ->
                resolver.resolveFile(file, "temp_")?.let { file to it }
            }
            val downloadBatch = DownloadBatch(
                listener,
                ResourceFileVerifier(resolver, list)
            )
            for ((file, download) in list) {
                val downloadProgressListener =
                    FileProgressListener(downloadBatch, file.size)
                val s3Request = resolver.s3Request
                val languageBucket = resolver.repository.languageBucket
                // The one shared request gets this file's bucket and key right before download
                // reads them back.
                s3Request.bucketName = languageBucket
                s3Request.key = file.key
                val transferUtility: TransferUtility = s3Request.clientProvider.get().transferUtility
                transferUtility.download(s3Request.bucketName, s3Request.key, download)
                    .setTransferListener(TransferProgressListener(downloadProgressListener))
            }
            // With no resolved files no transfer starts, so this error is the listener's only
            // report.
            if (list.isEmpty()) {
                listener.onError(IllegalStateException("No files to download"))
            }
        } else {
            downloadListener.onError(
                IllegalStateException("language not available: $language")
            )
        }
    }
}
