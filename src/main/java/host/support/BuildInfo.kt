/*
 * Process-wide build information: a mutable build type that stays UNKNOWN until something assigns
 * it, and a formatter that turns bytes into colon-separated uppercase hex pairs.
 */
package host.support

import java.util.Locale

object BuildInfo {

    var buildType: BuildType = BuildType.UNKNOWN

    fun toHexString(bytes: ByteArray): String {
        val builder = StringBuilder(2 * bytes.size)
        var hex: String
        var hexLen: Int

        for ((i, byte) in bytes.withIndex()) {
            // Negative bytes sign-extend, so -1 gives ffffffff, and only its last two digits are
            // kept below.
            hex = Integer.toHexString(byte.toInt())
            hexLen = hex.length

            // For example, 5 gives "5", which is padded to "05", so [0x0A, -1] formats as 0A:FF.
            if (hexLen == 1) {
                hex = "0$hex"
            }

            if (hexLen > 2) {
                hex = hex.substring(hexLen - 2, hexLen)
            }

            builder.append(hex.toUpperCase(Locale.ROOT))

            if (i < bytes.size - 1) {
                builder.append(':')
            }
        }

        return builder.toString()
    }

    enum class BuildType {
        UNKNOWN,
        DEBUG,
        RELEASE,
        FIREBASE,
        GOOGLE_PLAY
    }
}
