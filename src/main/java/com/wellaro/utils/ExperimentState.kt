/*
 * Possible states of an experiment; UNKNOWN is the default before assignment.
 */
package com.wellaro.utils

enum class ExperimentState {
    UNKNOWN,
    ENABLED,
    DISABLED,
    NOT_IN_EXPERIMENT
}
