/*
 * Wraps a plain string as an Experience, returning it unchanged as its experience value.
 */
package experiments

import app.treatments.Experience

class ExperienceValue(private val value: String) : Experience {

    override val experience: String = value

}
