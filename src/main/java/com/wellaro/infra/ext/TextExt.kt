package com.wellaro.infra.ext

import android.text.SpannableStringBuilder

/*
 * Word and sentence helpers. A word is a run of letters or digits, with an apostrophe or a hyphen
 * allowed between two such characters ("don't", "e-mail"); anything else separates words.
 */

private fun CharSequence.isWordCharAt(index: Int): Boolean {
    val c = this[index]
    if (c.isLetterOrDigit()) return true
    if (c == '\'' || c == '’' || c == '-') {
        return index > 0 && index < length - 1 && this[index - 1].isLetterOrDigit() && this[index + 1].isLetterOrDigit()
    }
    // The second half of a surrogate pair (or a combining mark) stays with the character before it.
    return Character.isSurrogate(c) || Character.getType(c) == Character.NON_SPACING_MARK.toInt()
}

/** Each word with the index of its first character. */
fun CharSequence.splitToWordsIndexed(): List<Pair<String, Int>> {
    val words = mutableListOf<Pair<String, Int>>()
    var start = -1
    for (i in indices) {
        if (isWordCharAt(i)) {
            if (start < 0) start = i
        } else if (start >= 0) {
            words += subSequence(start, i).toString() to start
            start = -1
        }
    }
    if (start >= 0) words += subSequence(start, length).toString() to start
    return words
}

fun CharSequence.splitToWords(): List<String> = splitToWordsIndexed().map { it.first }

/** True for the characters that end a sentence. */
fun Char.isFullStop(): Boolean = this == '.' || this == '!' || this == '?' || this == '…'

val Char.isPunctuation: Boolean
    get() = when (Character.getType(this).toByte()) {
        Character.CONNECTOR_PUNCTUATION, Character.DASH_PUNCTUATION, Character.START_PUNCTUATION,
        Character.END_PUNCTUATION, Character.INITIAL_QUOTE_PUNCTUATION, Character.FINAL_QUOTE_PUNCTUATION,
        Character.OTHER_PUNCTUATION -> true
        else -> false
    }

/** Sentences, each with its closing marks and without the spaces around it; blank parts are dropped. */
fun CharSequence.splitToSentences(): List<String> {
    val sentences = mutableListOf<String>()
    var start = 0
    var i = 0
    while (i < length) {
        if (this[i].isFullStop()) {
            var end = i + 1
            while (end < length && this[end].isFullStop()) end++
            sentences += subSequence(start, end).toString()
            start = end
            i = end
        } else {
            i++
        }
    }
    if (start < length) sentences += subSequence(start, length).toString()
    return sentences.map { it.trim() }.filter { it.isNotEmpty() }
}

/** The last word of the sentence the text ends in; empty when that sentence has no word yet. */
fun CharSequence.previousWordInSentence(): String {
    val sentenceStart = indexOfLast { it.isFullStop() } + 1
    return subSequence(sentenceStart, length).splitToWords().lastOrNull() ?: ""
}

/** Compares the characters, whatever CharSequence types hold them. */
infix fun CharSequence.isEqualTo(other: CharSequence): Boolean =
    length == other.length && toString() == other.toString()

/** Joins two texts, keeping any spans they carry. */
operator fun CharSequence.plus(other: CharSequence): CharSequence = SpannableStringBuilder(this).append(other)

/** An index moved by delta. */
fun Int.shiftedBy(delta: Int): Int = this + delta
