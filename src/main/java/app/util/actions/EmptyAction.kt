/*
 * A singleton no-op callback: invoke does nothing and returns Unit.
 */
package app.util.actions

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
