/*
 * Runs each registered heuristic, in list order, over a replacement list and resets them all
 * together. The list is one shared top-level instance, so each heuristic keeps its state between
 * calls until resetHeuristics runs.
 */
package com.wellaro.android.keyboard.swipe

import com.wellaro.mobile.core.Replacement

val heuristics = listOf(
    LearnFromSwipeIgnore()
)

fun applyHeuristics(replacements: MutableList<Replacement>) {
    heuristics.forEach {
        it.apply(replacements)
    }
}

fun resetHeuristics() {
    heuristics.forEach {
        it.reset()
    }
}

/**
 * Joins the listed fields into one string, which heuristics use as the identity key of a
 * candidate.
 */
fun Replacement.toReplacementString() =
    "Begin:$begin, end:$end, replacement:$replacement, title:$title, pname:$pname, replacementType:$replacementType"

/**
 * Swaps two entries in place, and is a no-op when both indices are equal.
 */
fun <T> MutableList<T>.swap(index1: Int, index2: Int) {
    val tmp = this[index1]
    this[index1] = this[index2]
    this[index2] = tmp
}
