/*
 * Classifies single code points: isModifier accepts five consecutive values plus the textStyle
 * value, and the other two functions check a fixed range and a single value.
 */
@file:JvmName("EmojiUtilKt")

package com.wellaro.softkeyboard

private const val modifierRangeLeft = 0x1f3fb
private const val modifierRangeRight = 0x1f3ff
private const val textStyle: Int = 0xfe0f

internal fun isModifier(code: Int) = code == modifierRangeLeft ||
        code == modifierRangeLeft + 1 ||
        code == modifierRangeLeft + 2 ||
        code == modifierRangeLeft + 3 ||
        code == modifierRangeRight ||
        code == textStyle

internal fun isRegionalIndicator(code: Int) = code in 0x1F1E6..0x1F1FF

internal fun isZeroWidthJoiner(code: Int) = code == 0x200D
