/*
 * Checks downloaded files against their manifest entries, then either installs or discards them.
 * An entry with no checksum passes without hashing. The destination comes from the resolver with
 * an empty prefix, and the Boolean result reports whether every file passed.
 */
package app.languages

import co.quavinia.fleksy.core.languages.models.LanguagesManifest
import java.io.File
import java.security.MessageDigest

class ResourceFileVerifier(
    val locator: LanguageResourceResolver,
    val resourceFiles: List<Pair<LanguagesManifest.LanguageExternalResource, File>>
) : (Boolean) -> Boolean {

    // With check set, moves every file whose MD5 matches into place and reports whether all did;
    // otherwise deletes the files.
    override fun invoke(check: Boolean): Boolean {
        var valid = true
        for ((resource, file) in resourceFiles) {
            if (check) {
                // A missing file or a checksum mismatch marks the result false, but the loop still
                // goes on through the remaining files.
                if (file.exists() && resource.checksum?.let {
                        // Produces lowercase two-digit hex per byte, so the manifest checksum must
                        // be lowercase hex to match.
                        val hash = MessageDigest.getInstance("MD5").digest(file.readBytes())
                            .joinToString("") { byte -> "%02x".format(byte) }
                        hash == it
                    } ?: true) {
                    // If the resolver returns null, the file stays where it is but still counts as
                    // valid; the rename result is not checked.
                    locator.resolveFile(resource, "")?.let(file::renameTo)
                    continue
                }
                valid = false
            } else if (file.exists()) {
                file.delete()
            }
        }
        return valid
    }
}
