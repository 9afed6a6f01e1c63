/*
 * Defines the OriginalText state's reactions: a refresh starts the case cycle again at TitleCase,
 * an empty event rebuilds the start state from the kept text, and a dismiss drops to NoSelection
 * with no text.
 */
package app.store.wiring

import app.utils.toCamelCase
import com.tinder.StateMachine

internal class OriginalStateBuilder(private val context: TextEditorController) :
    (StateMachine.GraphBuilder<CaseAction, TextEvent, TextAction>.StateDefinitionBuilder<CaseAction.OriginalText>) -> Unit {
    override fun invoke(scope: StateMachine.GraphBuilder<CaseAction, TextEvent, TextAction>.StateDefinitionBuilder<CaseAction.OriginalText>) {
        with(scope) {
            // A selection is passed to a SelectedReducer built anew for each event, with this
            // state as its receiver.
            on<TextEvent.TextSelected> { evt -> SelectedReducer(scope, context)(this, evt) }
            on<TextEvent.Refresh> {
                transitionTo(
                    CaseAction.TitleCase(
                        originalText,
                        selection,
                    ),
                    TextAction.SetText(
                        toCamelCase(context.locale, originalText),
                        selection,
                    ),
                )
            }
            on<TextEvent.Empty> {
                transitionTo(context.ops.createInitialState(originalText))
            }
            on<TextEvent.Dismiss> { transitionTo(CaseAction.NoSelection()) }
        }
    }
}
