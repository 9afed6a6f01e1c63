/*
 * Collects four raw Android input-type variation values for email and password fields into one set
 * for membership checks.
 */
package app.dialect

import android.text.InputType

object EmailPasswordInputTypes : InputType {

    val EMAIL_PASSWORD_TYPES: Set<Int> = setOf(
        0x00000020, // TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        0x00000080, // TYPE_TEXT_VARIATION_PASSWORD
        0x00000090, // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        0x000000e0  // TYPE_TEXT_VARIATION_WEB_PASSWORD
    )

}
