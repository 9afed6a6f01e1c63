/*
 * Computes MD5 hex digests of files and builds random alphanumeric strings. One hash method reads
 * the whole file into memory, and the other streams it through a hashing sink.
 */
package app.util2

import app.core.FileHandle
import okio.Buffer
import okio.HashingSink
import kotlin.random.Random

object FileUtils {
    fun getFileHash(path: String): String {
        FileHandle(path).bufferedSource.use {
            return it.readByteString().md5().hex()
        }
    }

    fun getFileHashStream(path: String): String {
        FileHandle(path).bufferedSource.use {
            val buffer = Buffer()

            // hash the content while streaming it into the buffer
            HashingSink.md5(buffer).use { sink ->
                it.readAll(sink)
                return sink.hash.hex()
            }
        }
    }

    fun getRandomString(): String {
        val charPool : List<Char> = ('a'..'z') + ('A'..'Z')
        // The pool holds 62 characters: ten digits, then lowercase and uppercase letters.
        val charPoolNum : List<Char> =( '0'..'9') + charPool

        // Draws twelve independent indexes from 0 until 62 with the default Random, so characters
        // may repeat.
        return (1..12)
            .map { Random.nextInt(0, charPoolNum.size) }
            .map { charPoolNum[it] }
            .joinToString("")
    }

}
