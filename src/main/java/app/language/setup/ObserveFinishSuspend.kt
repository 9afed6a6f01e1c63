/*
 * Finishes the fragment's host activity when emit receives true; false leaves the activity
 * running.
 */
package app.language.setup

import com.wellaro.host.setup.PickLanguageFragment

class ObserveFinishSuspend(fragment: PickLanguageFragment) {
    private val fragment: PickLanguageFragment
    suspend fun emit(set: Boolean) {
        if (set) {
            // requireActivity throws if the fragment is no longer attached to an activity.
            this@ObserveFinishSuspend.fragment.requireActivity().finish()
        }
    }

    init {
        this.fragment = fragment
    }
}
