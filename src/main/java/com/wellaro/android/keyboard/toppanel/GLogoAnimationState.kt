/*
 * Requested logo animation mode, carried through both network states.
 */
package com.wellaro.android.keyboard.toppanel

sealed class GLogoAnimationState {

    object RunAnimation : GLogoAnimationState()

    object StopAnimation : GLogoAnimationState()

}
