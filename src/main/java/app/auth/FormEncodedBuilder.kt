/*
 * Collects form-style pairs: each writeString call appends one "name=value" entry to the
 * caller-supplied pairs list, in call order.
 */
package app.auth

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale

class FormEncodedBuilder(@JvmField val pairs: ArrayList<String>) : ApiRequest.KeyValueWriter {

    @Throws(UnsupportedEncodingException::class)
    override fun writeString(name: String?, value: String) {
        // Only the value is URL-encoded as UTF-8; the name goes in raw, and a null name is
        // formatted as the text null.
        pairs.add(
            String.format(
                Locale.US,
                "%s=%s",
                name,
                URLEncoder.encode(value, "UTF-8")
            )
        )
    }
}
