/*
 * Defines the AllCaps state's reactions: a selection goes through context.ops.mapEvent with the
 * kept text, a refresh moves the cycle on to AllLowercase, an empty event rebuilds the start
 * state, and a dismiss drops to NoSelection.
 */
package app.store.wiring

import com.tinder.StateMachine

internal class AllCapsStateBuilder(private val context: TextEditorController) :
    (StateMachine.GraphBuilder<CaseAction, TextEvent, TextAction>.StateDefinitionBuilder<CaseAction.AllCaps>) -> Unit {
    override fun invoke(scope: StateMachine.GraphBuilder<CaseAction, TextEvent, TextAction>.StateDefinitionBuilder<CaseAction.AllCaps>) {
        with(scope) {
            on<TextEvent.TextSelected> { evt ->
                transitionTo(
                    context.ops.mapEvent(
                        evt,
                        originalText,
                    )
                )
            }
            on<TextEvent.Refresh> {
                // Lowercasing uses the controller's locale and the stored originalText, not the
                // all-caps text now on screen.
                transitionTo(
                    CaseAction.AllLowercase(originalText, selection),
                    TextAction.SetText(
                        originalText.lowercase(context.locale),
                        selection,
                    ),
                )
            }
            on<TextEvent.Empty> {
                // createInitialState gets only the text; the current selection is not passed.
                transitionTo(
                    context.ops.createInitialState(
                        originalText,
                    )
                )
            }
            on<TextEvent.Dismiss> { transitionTo(CaseAction.NoSelection()) }
        }
    }
}
