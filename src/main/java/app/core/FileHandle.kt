/*
 * Wraps a path string for whole-tree deletion, existence checks, listing and okio streams, while
 * the companion copies one Android asset into a directory and deletes file trees depth-first.
 */
package app.core

import android.content.Context
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class FileHandle(val path: String) {
    fun delete(): Boolean {
        return File(path).deleteRecursively()
    }

    fun exists(): Boolean {
        return File(path).exists()
    }

    /**
     * Each read opens a fresh stream that truncates the file, so the caller must close every sink
     * it gets.
     */
    val bufferedSink: BufferedSink
        get() = FileOutputStream(File(path), false).sink().buffer()
    val bufferedSource: BufferedSource
        get() = File(path).source().buffer()

    fun list(): List<String> {
        return File(path).list()?.toList() ?: emptyList()
    }

    companion object {
        /**
         * Overwrites any existing file of that name and rethrows I/O errors with the output path;
         * CoolerAdapter.initialize reuses one 8192-byte buffer across all copies.
         */
        fun copyFileFromAssets(
            context: Context,
            filename: String,
            assetsDir: String,
            outputDir: File,
            buffer: ByteArray,
        ) {
            val outputFile = File(outputDir, filename)
            val filenameAsset = assetsDir + File.separator + filename
            try {
                context.assets.open(filenameAsset).use { input ->
                    FileOutputStream(outputFile).use { output ->
                        copyIO(input, output, buffer)
                    }
                }
            } catch (e: IOException) {
                throw IOException("I/O Exception while copying file: " + outputFile.absolutePath, e)
            }
        }

        @Throws(IOException::class)
        fun copyIO(input: InputStream, output: OutputStream, buffer: ByteArray) {
            var read: Int
            // Writes only the bytes actually read, so a final 100-byte chunk writes 100, not 8192;
            // the loop ends when read returns -1.
            while (-1 != input.read(buffer).also { read = it }) {
                output.write(buffer, 0, read)
            }
        }

        /**
         * Deletes file or directory recursively
         *
         * @param fileOrDirectory path to file or directory
         */
        fun deleteRecursive(fileOrDirectory: File) {
            if (fileOrDirectory.isDirectory) {
                // Children go first because File.delete refuses a non-empty directory.
                for (child in fileOrDirectory.listFiles()!!) deleteRecursive(child)
            }
            fileOrDirectory.delete()
        }
    }
}
