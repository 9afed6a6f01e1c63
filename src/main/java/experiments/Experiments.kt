/*
 * Declares five client experiments as singleton Experiment objects, each pairing a fixed name
 * string with a nested enum that lists its experiences. Callers read the name and ask
 * experiences() for the choices.
 */
package experiments

import app.treatments.Experience
import app.treatments.Experiment

/**
 * Client experiments, each with a control and a test experience.
 */
object Experiments {

    object SwipeContextExperiment : Experiment {
        override val name = "android_swipe_context_experiment"

        /**
         * Enum values() returns a new array on each call, ordered CONTROL then TEST as declared,
         * so changing the returned array leaves the enum untouched.
         */
        override fun experiences(): Array<out Experience> = SwipeContextVariant.values()

        /**
         * Each constant's experience field holds its reported string, which is separate from the
         * constant's Kotlin name, so renaming the constant keeps the string.
         */
        enum class SwipeContextVariant(override val experience: String) : Experience {
            CONTROL("control"),
            TEST("test"),
        }
    }

    /**
     * Built like SwipeContextExperiment, with only the name and the enum type differing.
     */
    object NonEnAutocorrectionExperiment : Experiment {
        override val name = "android_non_en_autocorrection_experiment"

        override fun experiences(): Array<out Experience> = NonEnAutocorrectionVariant.values()

        enum class NonEnAutocorrectionVariant(override val experience: String) : Experience {
            CONTROL("control"),
            TEST("test"),
        }
    }

    object BackspaceToUndoExperiment : Experiment {
        override val name = "android_backspace_to_undo_autocorrection_experiment"

        override fun experiences(): Array<out Experience> = BackspaceToUndoVariant.values()

        enum class BackspaceToUndoVariant(override val experience: String) : Experience {
            CONTROL("control"),
            TEST("test"),
        }
    }


    /**
     * Built like the experiments above, with its own name and its own two-value enum.
     */
    object HideLanguagesExperiment : Experiment {
        override val name = "android_hide_languages_experiment"

        override fun experiences(): Array<out Experience> = HideLanguagesVariant.values()

        enum class HideLanguagesVariant(override val experience: String) : Experience {
            CONTROL("control"),
            TEST("test"),
        }
    }

    object WelcomeCarouselExperiment : Experiment {
        override val name = "android_welcome_carousel_experiment"

        override fun experiences(): Array<out Experience> = WelcomeCarouselVariant.values()

        enum class WelcomeCarouselVariant(override val experience: String) : Experience {
            CONTROL("control"),
            TEST("test"),
        }
    }
}
