package strings

private const val PREVIEW_COUNT = 5

/**
 * The last few characters of a value, enough to tell values apart in a log without showing them.
 */
fun String.preview(): String = takeLast(PREVIEW_COUNT)
