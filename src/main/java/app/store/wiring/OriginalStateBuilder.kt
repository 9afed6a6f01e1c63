package app.store.wiring

import app.utils.AppUtils
import com.tinder.StateMachine

/**
 * Transitions out of OriginalText, the step that shows the text as it was first selected.
 */
internal class OriginalStateBuilder(private val context: TextEditorController) :
    (StateMachine.GraphBuilder<CaseAction, CaseEvent, TextAction>.StateDefinitionBuilder<CaseAction.OriginalText>) -> Unit {
    override fun invoke(scope: StateMachine.GraphBuilder<CaseAction, CaseEvent, TextAction>.StateDefinitionBuilder<CaseAction.OriginalText>) {
        with(scope) {
            on<CaseEvent.SelectEvent> { evt -> SelectedReducer(scope, context)(this, evt) }
            on<CaseEvent.UpperCaseEvent> {
                // The cycle restarts at title case, built from originalText rather than from the
                // text on screen.
                transitionTo(
                    CaseAction.TitleCase(
                        originalText,
                        selection,
                    ),
                    TextAction.SetText(
                        AppUtils.toCamelCase(context.locale, originalText),
                        selection,
                    ),
                )
            }
            on<CaseEvent.DeselectEvent> {
                // Deselecting rebuilds the start state from originalText, so the untouched text is
                // what carries on.
                transitionTo(context.ops.createInitialState(originalText))
            }
            on<CaseEvent.ResetEvent> { transitionTo(CaseAction.NoSelection()) }
        }
    }
}
