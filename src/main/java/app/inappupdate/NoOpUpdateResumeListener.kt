/*
 * Implements UpdateResumeListener with an onResume that does nothing.
 */
package app.inappupdate

class NoOpUpdateResumeListener : UpdateResumeListener {
    override fun onResume() {}
}
