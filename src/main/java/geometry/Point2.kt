package geometry

/** A point in whole pixels: a key's top-left corner or a swipe sample. */
data class Point2(val x: Int, val y: Int)
