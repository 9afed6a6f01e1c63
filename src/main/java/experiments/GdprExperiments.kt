/*
 * Groups three experiments that all share ExperienceState as their experience set, so they differ
 * only in name. Each experiences() call returns a fresh ExperienceState.values() array.
 */
package experiments

import app.treatments.Experience
import app.treatments.Experiment
import app.treatments.ExperienceState

object GdprExperiments {

    object EnglishIndianDialectExperiment : Experiment {
        override val name = "android_english_indian_dialect"

        override fun experiences(): Array<out Experience> = ExperienceState.values()
    }

    /**
     * Unlike the other names in this document, this name has no android_ prefix.
     */
    object GdprSignupExperiment : Experiment {
        override val name = "gdpr_signup"

        override fun experiences(): Array<out Experience> = ExperienceState.values()
    }

    object GdprInvertedExperiment : Experiment {
        override val name = "gdpr_inverted"

        override fun experiences(): Array<out Experience> = ExperienceState.values()
    }
}
