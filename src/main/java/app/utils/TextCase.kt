package app.utils

import java.util.Locale

// The text-case helpers of the case cycle (store/wiring), top-level functions of app.utils as
// their callers import them.

private const val WORD_DELIMITERS = "\t \n\u00a0\"()[]{}*&<>+=|.,;:!?/_\\"

fun toCamelCase(locale: Locale, string: String): String {
    val sb = ArrayList<String>(string.length)
    var isFirst = true
    for (i in string.indices) {
        val c = string[i]
        // The first character and any after a delimiter are titlecased and the rest
        // lowercased, so "hELLO wORLD" becomes "Hello World". titlecase can return more
        // than one character, hence a list of strings.
        sb.add(if (isFirst) c.titlecase(locale) else c.toString().lowercase(locale))
        isFirst = WORD_DELIMITERS.contains(c)
    }
    return sb.joinToString(separator = "")
}

fun isAllLowerCase(string: String): Boolean {
    var isLowercase = true

    for (i in string.indices) {
        val char = string[i]

        // Non-letters are ignored, so an empty or letter-free string counts as lowercase.
        val noTitlecase = !char.isLetter() || char.isLowerCase()

        if (!noTitlecase) {
            isLowercase = false
            break
        }
    }

    return isLowercase
}

fun isCapitalizedWords(string: String): Boolean {
    var allWordsCapitalized = true
    var isNextCharMustBeInTitlecase = true

    for (i in string.indices) {
        val char = string[i]

        // A letter after a delimiter must be titlecase or uppercase, and any other letter
        // lowercase. "Hello World" passes, "Hello world" fails, and "3D" fails because a
        // digit is no delimiter.
        val noTitlecase = char.isLetter() && when {
            isNextCharMustBeInTitlecase -> {
                !char.isTitleCase() && !char.isUpperCase()
            }
            else -> !char.isLowerCase()
        }

        isNextCharMustBeInTitlecase = WORD_DELIMITERS.contains(char)

        if (noTitlecase) {
            allWordsCapitalized = false
            break
        }
    }

    return allWordsCapitalized
}

fun isAllUpperCase(string: String): Boolean {
    var isUppercase = true

    for (i in string.indices) {
        val char = string[i]
        // Non-letters are ignored, so an empty string counts as uppercase.
        val noTitlecase = char.isLetter() && !char.isUpperCase()

        if (noTitlecase) {
            isUppercase = false
            break
        }
    }

    return isUppercase
}
