/*
 * Decides, entirely during construction, whether a user is enabled, disabled or outside an
 * experiment, and when its feature shows. A stored preference is read first. Anonymous users may
 * then be excluded, or a persistent stored value that may not be overwritten is kept. Otherwise
 * the group names are scanned, and the result is written back when the experiment is persistent.
 * Callers afterwards read experimentState, experimentShowTime or isEnabled.
 */
package com.wellaro.utils

import android.content.SharedPreferences
import com.wellaro.logging.Logger
import java.util.HashSet

class WellaroExperiment @JvmOverloads constructor(experimentName: String, featureName: String, isPersistent: Boolean, isOverWritable: Boolean, allowAnonymous: Boolean, authIsAnonymous: Boolean, groups: HashSet<String>, preferences: SharedPreferences, state: ExperimentState = ExperimentState.UNKNOWN, isEligible: Boolean = true) {
    private val TAG: String = WellaroExperiment::class.java.simpleName
    private val experiementFeaturePrefName: String
    private val experiementShowTimeAfterKB: String
    var experimentState: ExperimentState = ExperimentState.UNKNOWN
    var experimentShowTime: ExperimentShowTime

    /**
     * Reads false for DISABLED, UNKNOWN and NOT_IN_EXPERIMENT.
     */
    val isEnabled: Boolean
        get() = experimentState === ExperimentState.ENABLED

    fun getFeaturePrefName(): String {
        return experiementFeaturePrefName
    }

    init {
        // Keys derive from featureName, e.g. "chat" gives "chat_ENABLED" and "chat_AFTER_KB".
        experiementFeaturePrefName = "${featureName}_ENABLED"
        experiementShowTimeAfterKB = "${featureName}_AFTER_KB"
        this.experimentState = state
        this.experimentShowTime = ExperimentShowTime.AFTER_LOGIN
        var showInKB = false
        // A stored value seeds state and show time; the branches below may still replace them.
        if (preferences.contains(experiementFeaturePrefName)) {
            this.experimentState = if (preferences.getBoolean(experiementFeaturePrefName, false)) ExperimentState.ENABLED else ExperimentState.DISABLED
            showInKB = preferences.getBoolean(experiementShowTimeAfterKB, false)
            this.experimentShowTime = if (showInKB) ExperimentShowTime.AFTER_KEYBOARD_ADDED else ExperimentShowTime.AFTER_LOGIN
        }
        if (!allowAnonymous && authIsAnonymous) {
            this.experimentState = ExperimentState.NOT_IN_EXPERIMENT
            Logger.dlocal(TAG, "auth is anonymous but experiment doesn't allow anonymous")
        } else if (isPersistent && preferences.contains(experiementFeaturePrefName) && !isOverWritable) {
            Logger.dlocal(TAG, "Experiment is not overwritable")
        } else {
            // Matching is by substring, and a later matching group overrides an earlier one. For
            // example, with experimentName "promo" and isEligible true, "promo_experiment_AfterKB"
            // gives ENABLED and AFTER_KEYBOARD_ADDED, while "promo_control" gives DISABLED and
            // AFTER_LOGIN.
            for (groupName in groups) {
                if (groupName.contains(experimentName)) {
                    this.experimentState = if (groupName.contains("experiment") && isEligible) ExperimentState.ENABLED else ExperimentState.DISABLED
                    this.experimentShowTime = if (groupName.contains("AfterKB")) ExperimentShowTime.AFTER_KEYBOARD_ADDED else ExperimentShowTime.AFTER_LOGIN
                    if (isPersistent) {
                        preferences.edit().putBoolean(experiementFeaturePrefName, this.experimentState === ExperimentState.ENABLED)
                                .putBoolean(experiementShowTimeAfterKB, this.experimentShowTime === ExperimentShowTime.AFTER_KEYBOARD_ADDED)
                                .apply()
                    }
                }
            }
            // Reached only with no stored value, no matching group and an UNKNOWN starting state,
            // so the user counts as outside the experiment.
            if (this.experimentState === ExperimentState.UNKNOWN) {
                this.experimentState = ExperimentState.NOT_IN_EXPERIMENT
            }
        }
        Logger.dlocal(TAG, "$featureName experimentState: ${this.experimentState}")
    }
}
