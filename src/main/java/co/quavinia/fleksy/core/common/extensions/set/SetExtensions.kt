package co.quavinia.fleksy.core.common.extensions.set

/** The element at [index] in the set's iteration order; throws when out of range. */
fun <T> Set<T>.get(index: Int): T = elementAt(index)

/** The element at [index] in the set's iteration order, or null when out of range. */
fun <T> Set<T>.getOrNull(index: Int): T? = elementAtOrNull(index)
