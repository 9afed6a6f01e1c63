/*
 * Has a single variant, whose experience string is "enabled".
 */
package app.treatments

enum class ExperienceState : Experience {
    ENABLED {
        override val experience: String = "enabled"
    }
}
