package com.wellaro.infra.usertext

import N2.oh.XYgRkUSQg

/**
 * @param [charsChangedByUser] number of characters changed by the user.
 */
public data class TextStateDelta(
    val selectionChanged: Boolean,
    val textChanged: Boolean,
    val charsChangedByUser: Int,
) {
    /**
     * Fields follow the constant prefix in constructor order, as name=value, closed by a
     * parenthesis.
     */
    public override fun toString(): String {
        return "${XYgRkUSQg.xCFgmKsZqFCoxDi}$selectionChanged, textChanged=$textChanged, charsChangedByUser=$charsChangedByUser)"
    }
}
