package com.wellaro.infra.experiment

/** Code whose behaviour depends on the experiments the user is in. */
interface Experimented

/** Experimented code whose cached experiment state can be dropped (debug screens). */
interface UnsafeExperimented : Experimented {
    fun resetExperimentCache()
}

/** The source of the user's experiments. */
interface ExperimentManager
