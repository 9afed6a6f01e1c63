/*
 * An experiment's name together with the experiences it can assign.
 */
package app.treatments

interface Experiment {
    val name: String
    fun experiences(): Array<out Experience>
}
