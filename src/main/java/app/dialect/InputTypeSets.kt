/*
 * Raw input-type variation values and a comma separator, shared as constants.
 */
package app.dialect

object InputTypeSets {

    /**
     * The email address value 0x20 is also in EmailPasswordInputTypes, so a field of that type is
     * in both sets.
     */
    val SKIPPED_INPUT_TYPES: Set<Int> = setOf(
        0x00000000, // TYPE_NULL
        0x000000a0, // TYPE_TEXT_VARIATION_WEB_EDIT_TEXT
        0x00000040, // TYPE_TEXT_VARIATION_SHORT_MESSAGE
        0x00000050, // TYPE_TEXT_VARIATION_LONG_MESSAGE
        0x00000030, // TYPE_TEXT_VARIATION_EMAIL_SUBJECT
        0x00000020  // TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    )

    const val LIST_SEPARATOR: String = ","

}
