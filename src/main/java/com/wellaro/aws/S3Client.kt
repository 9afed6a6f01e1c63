/*
 * Downloads an object from a fixed CDN host into a local file through Retrofit, and reports the
 * outcome to the logger, to the dictionary download log service and to one of two callbacks.
 * downloadDictionaryFromS3 adds a path prefix and hands off to downloadFromS3, which queues an
 * asynchronous GET. Every failure path (HTTP error, null body, write error or transport failure)
 * goes through handleDownloadFailure, so exactly one callback fires per call.
 */
package com.wellaro.aws

import android.content.Context
import com.wellaro.logging.FELoggerService
import com.wellaro.logging.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

private const val AWS_HOST = "dictionary-cdn.example"

private const val TAG = "S3Client"

/**
 * Example: key "en.dic" becomes the object key "dictionaries/en.dic", which is requested from the
 * CDN root.
 */
fun downloadDictionaryFromS3(context: Context, key: String,
                             file: File, successCallback: () -> Unit, failureCallback: () -> Unit) {
    val dictionaryS3Prefix = "dictionaries/"
    downloadFromS3(context, "$dictionaryS3Prefix$key", file, successCallback, failureCallback)
}

/**
 * Shared by all failure branches: it logs the cause locally, sends a failure entry for the object,
 * then runs the caller's failure callback.
 */
private fun handleDownloadFailure(context: Context, awsObjectUri: String, message: String?,failureCallback: () -> Unit) {
    Logger.error(TAG, "Download of $awsObjectUri failed: $message")
    FELoggerService.sendDictionaryDownloadLog(context, "ERROR", "Download $awsObjectUri - FAILURE")
    failureCallback()
}
fun downloadFromS3(context: Context, key: String, file: File, successCallback: () -> Unit,
                   failureCallback: () -> Unit) {

    val baseUrl = "https://$AWS_HOST/"
    val awsObjectUri = baseUrl + key
    val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .build()

    val service = retrofit.create<S3DownloadInterface>(S3DownloadInterface::class.java)

    // The full URL goes through the @Url parameter, so Retrofit uses it as it stands instead of
    // resolving it against the base URL.
    val call = service.downloadFile(awsObjectUri)

    call.enqueue(object : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    try {
                        response.body()?.byteStream()?.saveToFile(file)
                    } catch (e: IOException) {
                        handleDownloadFailure(context, awsObjectUri, e.message, failureCallback)
                        // Returns early so that the success log and success callback are skipped
                        // after a failed write.
                        return
                    }

                    Logger.dlocal(TAG, "Download complete of $key")
                    FELoggerService.sendDictionaryDownloadLog(context, "INFO", "Download $key - SUCCESS")
                    successCallback()
                } else {
                    handleDownloadFailure(context, awsObjectUri, "Response body is null", failureCallback)
                }
            } else {
                handleDownloadFailure(context, awsObjectUri, "Response not successful", failureCallback)
            }
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            handleDownloadFailure(context, awsObjectUri, t.message, failureCallback)
        }
    })
}

/**
 * Closes both the input stream and the file stream even if copying throws; the file is created or
 * truncated before copying starts.
 */
private fun InputStream.saveToFile(file: File) = use { input ->
    FileOutputStream(file).use { output ->
        input.copyTo(output)
    }
}
