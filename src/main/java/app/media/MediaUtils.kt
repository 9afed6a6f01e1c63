package app.media

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import app.util.ObjectFactory
import app.util.ObjectRegistry
import com.wellaro.android.keyboard.R
import df.FlagSource
import java.io.File
import java.io.FileNotFoundException
import java.util.ArrayDeque
import kotlin.coroutines.CoroutineContext
import m8.SizedItem
import ma.RequestCallback
import app.utils.SizeProvider
import app.auth.AccessSession
import app.auth.AccountBinding
import app.auth.GraphRequest
import app.auth.InputSession
import oq.ByteChannel
import oq.ReadChannel
import s6.ViewFinder
import vq.BufferCache
import ye.FlagProvider
import z9.IntTransform
import zu.DetachedScope

class MediaUtils : ObjectFactory, FlagSource, SizeProvider, IntTransform {

    /**
     * Assumes item is a SizedItem; any other value, including null, makes the cast throw.
     */
    override fun sizeOf(item: Any?): Int {
        return (item as SizedItem).size()
    }

    /**
     * Each call returns a new, empty ArrayDeque, so callers never share one instance.
     */
    override fun create(): Any {
        return ArrayDeque<Any>()
    }

    /**
     * Reads the flag value from the FlagProvider singleton on every call rather than keeping it.
     */
    override fun get(): Any? {
        return FlagProvider.INSTANCE.get().flagValue()
    }

    /**
     * Identity transform: the input comes back unchanged, e.g. 5 gives 5.
     */
    override fun transform(value: Int): Int {
        return value
    }

    companion object {
        /**
         * DEFAULT and SHARED are separate instances, but the class has no fields, so they behave
         * the same.
         */
        @JvmField
        val DEFAULT = MediaUtils()

        @JvmField
        val SHARED = MediaUtils()

        @JvmField
        val registry = ObjectRegistry()

        /**
         * Lottie attribute resource IDs in one array; the order of entries fixes each attribute's
         * index within it.
         */
        @JvmField
        val lottieAttrs = intArrayOf(
            R.attr.lottie_autoPlay,
            R.attr.lottie_cacheComposition,
            R.attr.lottie_colorFilter,
            R.attr.lottie_enableMergePathsForKitKatAndAbove,
            R.attr.lottie_fallbackRes,
            R.attr.lottie_fileName,
            R.attr.lottie_ignoreDisabledSystemAnimations,
            R.attr.lottie_imageAssetsFolder,
            R.attr.lottie_loop,
            R.attr.lottie_progress,
            R.attr.lottie_rawRes,
            R.attr.lottie_renderMode,
            R.attr.lottie_repeatCount,
            R.attr.lottie_repeatMode,
            R.attr.lottie_scale,
            R.attr.lottie_speed,
            R.attr.lottie_url
        )


         /**
          * Linear scan that returns the key of the first entry whose value equals the argument, or
          * null if none does; with duplicate values, the map's iteration order decides which key
          * is returned. E.g. {0.5f to "a", 1f to "b"} with "b" gives 1f.
          */
         @JvmStatic
         fun <T> findKeyByValue(value: T, map: Map<Float, T>): Float? =
            map.entries.find { it.value == value }?.key

        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun buildStagingRequest(session: AccessSession?, uri: Uri, callback: RequestCallback?): GraphRequest {
            // The path is read once up front; a file Uri with no path skips the first branch and
            // ends in the else branch, which throws.
            val path = uri.path
            return when {
                "file".equals(uri.scheme, true) && path != null -> {
                    val file = File(path)

                    // Opening read-only throws FileNotFoundException if the file is missing, which
                    // is why the method declares it.
                    val fileDescriptor =
                        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                    val parameters = Bundle(1).apply {
                        putParcelable(
                            "file",
                            GraphRequest.Attachment(fileDescriptor)
                        )
                    }
                    GraphRequest(
                        session,
                        "me/staging_resources",
                        parameters,
                        InputSession.POST,
                        callback
                    )
                }
                "content".equals(uri.scheme, true) -> {
                    // A content Uri is attached as the Uri itself, so no file descriptor is opened
                    // here.
                    val parameters = Bundle(1).apply {
                        putParcelable(
                            "file",
                            GraphRequest.Attachment(uri)
                        )
                    }
                    GraphRequest(
                        session,
                        "me/staging_resources",
                        parameters,
                        InputSession.POST,
                        callback
                    )
                }
                else -> {
                    // Scheme checks ignore case, so FILE or Content pass; any other scheme, e.g.
                    // http, reaches this throw.
                    throw AccountBinding("The image Uri must be either a file:// or content:// Uri")
                }
            }
        }

        @JvmStatic
        fun observeChannel(
            channel: ReadChannel,
            coroutineContext: CoroutineContext,
            length: Long?,
            callback: suspend (Long, Long) -> Unit
        ): ByteChannel {
            // Starts a writer coroutine in DetachedScope on the given context; the caller gets its
            // channel and can read while copying runs.
            return ViewFinder.writer(DetachedScope, coroutineContext, true) {
                val pool = BufferCache.byteArrays
                // The buffer comes from a shared pool and goes back in the finally block, even if
                // reading, writing or the callback throws.
                val buffer = pool.borrow()
                try {
                    // -1 tells the callback that the total length is unknown.
                    val contentLength: Long = length ?: -1

                    var copied: Long = 0
                    // channel is the source; this.channel is the writer's output
                    while (!channel.isClosedForRead) {
                        // readAvailable can return fewer bytes than the buffer holds, so only the
                        // bytes read are written and counted.
                        val read = channel.readAvailable(buffer, 0, buffer.size)
                        this.channel.writeFully(buffer, read)
                        copied += read

                        // Progress is cumulative: with length 5096, reads of 4096 and then 1000
                        // bytes give the callbacks (4096, 5096) and then (5096, 5096).
                        callback(copied, contentLength)
                    }

                    // Closing the output with the source's cause passes a source failure on to the
                    // reader, or closes it normally when the cause is null.
                    val rootCause = channel.closedCause
                    this.channel.close(rootCause)
                    // If the source closes normally before any read, the loop never calls back, so
                    // this sends one (0, contentLength) call to report completion.
                    if (rootCause == null && copied == 0L) {
                        callback(copied, contentLength)
                    }
                } finally {
                    pool.recycle(buffer)
                }
            }.channel
        }

    }
}
