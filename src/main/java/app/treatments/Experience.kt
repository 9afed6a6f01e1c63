/*
 * A named variant that an experiment can assign.
 */
package app.treatments

interface Experience {
    val experience: String
}
