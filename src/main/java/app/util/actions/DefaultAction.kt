/*
 * A no-op function object; invoking it does nothing and returns Unit.
 */
package app.util.actions

object DefaultAction : () -> Unit {
    override fun invoke() = Unit
}
