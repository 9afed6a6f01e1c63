/*
 * Declares a single onResume callback; InAppUpdateManager re-queries update info when it is
 * called.
 */
package app.inappupdate

interface UpdateResumeListener {
    fun onResume()
}
