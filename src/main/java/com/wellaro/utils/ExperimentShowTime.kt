/*
 * Two moments at which an experiment's feature may be shown.
 */
package com.wellaro.utils

enum class ExperimentShowTime {
    AFTER_KEYBOARD_ADDED,
    AFTER_LOGIN
}
