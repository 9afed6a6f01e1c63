package extensions

import androidx.fragment.app.Fragment

/** Runs [block] only while [fragment] is added to its activity; a detached fragment has no navigation. */
fun runInFragmentScope(fragment: Fragment, block: () -> Unit) {
    if (fragment.isAdded) {
        block()
    }
}
