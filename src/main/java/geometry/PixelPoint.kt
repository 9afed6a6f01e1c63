package geometry

/** A point in whole pixels: a key's top-left corner or a swipe sample. */
data class PixelPoint(val x: Int, val y: Int)
