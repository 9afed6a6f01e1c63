/*
 * Formats a number's lowest byte as two lowercase hex digits: 300 gives "2c".
 */
package app.languages

object ByteToHexFormatter : (Number) -> String {
    override fun invoke(number: Number): String {
        return "%02x".format(number.toByte())
    }
}
