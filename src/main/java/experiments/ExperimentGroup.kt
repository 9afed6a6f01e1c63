/*
 * Adapts a map entry into an Experiment, using the key as its name and turning each listed string
 * into an ExperienceValue.
 */
package experiments

import app.treatments.Experience
import app.treatments.Experiment

class ExperimentGroup(val experientGroups: Map.Entry<String, List<String>>) : Experiment {

    /**
     * Builds a new array on each call, keeping the list's order.
     */
    override fun experiences(): Array<Experience> = experientGroups.value.map { ExperienceValue(it) }.toTypedArray()

    override val name = experientGroups.key

}
