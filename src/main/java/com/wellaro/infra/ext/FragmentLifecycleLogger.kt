/*
 * Writes a debug log entry for every fragment lifecycle callback a FragmentManager reports. Each
 * override hands logD a lambda that calls a private companion helper to build the message, so the
 * text is only assembled if logD invokes that lambda. Callbacks that receive a saved-state Bundle
 * add it to the message, and the others log the fragment alone. The class keeps no fields, so
 * callbacks may arrive in any order or for several fragments without affecting one another.
 */
package com.wellaro.infra.ext

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Of the callback arguments, only the fragment and savedInstanceState reach the output; the
 * FragmentManager, Context, View and outState arguments are never logged.
 */
internal class FragmentLifecycleLogger : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
        logD { describePreAttached(f) }
    }

    /**
     * savedInstanceState is null on a first creation, so the message then reads
     * savedInstanceState=null.
     */
    override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        logD { describePreCreated(f, savedInstanceState) }
    }

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        logD { describeAttached(f) }
    }

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        logD { describeCreated(f, savedInstanceState) }
    }

    override fun onFragmentActivityCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        logD { describeActivityCreated(f, savedInstanceState) }
    }

    /**
     * The created View v is not passed to the helper, so only the fragment and its saved state are
     * logged.
     */
    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        logD { describeViewCreated(f, savedInstanceState) }
    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        logD { describeStarted(f) }
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        logD { describeResumed(f) }
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        logD { describePaused(f) }
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        logD { describeStopped(f) }
    }

    /**
     * This fires while state is being saved, but the contents of outState are not logged.
     */
    override fun onFragmentSaveInstanceState(fm: FragmentManager, f: Fragment, outState: Bundle) {
        logD { describeSaveInstanceState(f) }
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        logD { describeViewDestroyed(f) }
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        logD { describeDestroyed(f) }
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        logD { describeDetached(f) }
    }

    /**
     * The helpers differ only in format. The four taking a Bundle yield "fragment=F
     * savedInstanceState=B", the two attach helpers yield "fragment=F", and the rest return
     * F.toString() with no prefix, where F and B are the toString of the arguments.
     */
    private companion object {
        private fun describePreCreated(f: Fragment, savedInstanceState: Bundle?): String = "fragment=$f savedInstanceState=$savedInstanceState"

        private fun describeCreated(f: Fragment, savedInstanceState: Bundle?): String = "fragment=$f savedInstanceState=$savedInstanceState"

        private fun describeActivityCreated(f: Fragment, savedInstanceState: Bundle?): String = "fragment=$f savedInstanceState=$savedInstanceState"

        private fun describeViewCreated(f: Fragment, savedInstanceState: Bundle?): String = "fragment=$f savedInstanceState=$savedInstanceState"

        private fun describeStarted(f: Fragment): String = f.toString()

        private fun describeResumed(f: Fragment): String = f.toString()

        private fun describePreAttached(f: Fragment): String = "fragment=$f"

        private fun describeAttached(f: Fragment): String = "fragment=$f"

        private fun describePaused(f: Fragment): String = f.toString()

        private fun describeStopped(f: Fragment): String = f.toString()

        private fun describeSaveInstanceState(f: Fragment): String = f.toString()

        private fun describeViewDestroyed(f: Fragment): String = f.toString()

        private fun describeDestroyed(f: Fragment): String = f.toString()

        private fun describeDetached(f: Fragment): String = f.toString()
    }
}
