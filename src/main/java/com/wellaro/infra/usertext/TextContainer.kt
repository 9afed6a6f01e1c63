/*
 * Wraps a CharSequence so it can act as a value key: equality delegates to the isEqualTo
 * extension, and hashing goes through the string form, so a String and a StringBuilder with the
 * same characters hash alike.
 */
package com.wellaro.infra.usertext

import com.wellaro.infra.ext.isEqualTo

/**
 * A class to use instead of CharSequence to properly handle hashCode and equality.
 */
class TextContainer(val charSequence: CharSequence) {

    private fun isEqualTo(other: Any?): Boolean = when (other) {
        is TextContainer -> charSequence isEqualTo other.charSequence
        is CharSequence -> charSequence isEqualTo other
        else -> false
    }

    /**
     * Negative n throws; an n past the end is clamped, so drop(8) on five characters returns an
     * empty sequence.
     */
    fun drop(n: Int): CharSequence {
        val charSequence = charSequence
        require(n >= 0) { "Requested character count $n is less than zero." }
        val length = charSequence.length
        return charSequence.subSequence(n.coerceAtMost(length), charSequence.length)
    }

    override fun equals(other: Any?): Boolean {
        return isEqualTo(other)
    }

    val length: Int get() = charSequence.length

    override fun hashCode(): Int {
        val charSequence = charSequence
        return when (charSequence) {
            is String -> charSequence.hashCode()
            else -> charSequence.toString().hashCode()
        }
    }

    fun isEmpty(): Boolean {
        return charSequence.length == 0
    }

    /**
     * Indices are not clamped here, unlike drop.
     */
    fun subSequence(start: Int, end: Int): CharSequence {
        return charSequence.subSequence(start, end)
    }

    fun substring(start: Int, end: Int): String {
        return charSequence.subSequence(start, end).toString()
    }

    fun take(n: Int): CharSequence {
        return charSequence.take(n)
    }

    /**
     * Prints the hash code and a marker, never the text itself.
     */
    override fun toString(): String = "${hashCode()}<x>"

    companion object {
        val EMPTY = TextContainer("")
    }
}

fun CharSequence.toTextContainer() = TextContainer(this)
