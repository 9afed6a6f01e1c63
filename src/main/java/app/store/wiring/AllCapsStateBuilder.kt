package app.store.wiring

import com.tinder.StateMachine

/**
 * Transitions out of AllCaps. The next case step is all lowercase.
 */
internal class AllCapsStateBuilder(private val context: TextEditorController) :
    (StateMachine.GraphBuilder<CaseAction, CaseEvent, TextAction>.StateDefinitionBuilder<CaseAction.AllCaps>) -> Unit {
    override fun invoke(scope: StateMachine.GraphBuilder<CaseAction, CaseEvent, TextAction>.StateDefinitionBuilder<CaseAction.AllCaps>) {
        with(scope) {
            on<CaseEvent.SelectEvent> { evt ->
                transitionTo(
                    context.ops.mapEvent(
                        evt,
                        originalText,
                    )
                )
            }
            on<CaseEvent.UpperCaseEvent> {
                // Lowercase is also built from originalText and uses context.locale, so
                // locale-specific letters map by that locale's rules.
                transitionTo(
                    CaseAction.AllLowercase(originalText, selection),
                    TextAction.SetText(
                        originalText.lowercase(context.locale),
                        selection,
                    ),
                )
            }
            on<CaseEvent.DeselectEvent> {
                // Deselecting rebuilds the start state from originalText rather than from the
                // uppercased text.
                transitionTo(
                    context.ops.createInitialState(
                        originalText,
                    )
                )
            }
            on<CaseEvent.ResetEvent> { transitionTo(CaseAction.NoSelection()) }
        }
    }
}
