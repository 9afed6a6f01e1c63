package chartypes

/**
 * True for characters that end a word: anything but letters, digits and the word connectors
 * apostrophe and hyphen ("don't", "e-mail").
 */
fun Char.isWordSeparator(): Boolean = !(isLetterOrDigit() || this == '\'' || this == '’' || this == '-')
