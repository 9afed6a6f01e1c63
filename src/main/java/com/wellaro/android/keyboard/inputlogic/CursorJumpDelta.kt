/*
 * Defines fixed cursor-jump sizes from minus ten to plus ten.
 */
package com.wellaro.android.keyboard.inputlogic

internal enum class CursorJumpDelta(val delta: Int) {
    MINUS_TEN(-10),
    MINUS_TWO(-2),
    MINUS_ONE(-1),
    PLUS_ONE(1),
    PLUS_TWO(2),
    PLUS_TEN(10),
    ZERO(0)
}
