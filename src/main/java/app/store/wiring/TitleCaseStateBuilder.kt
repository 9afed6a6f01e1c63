/*
 * Defines the TitleCase state's reactions: a selection goes through context.ops.mapEvent, a
 * refresh moves the cycle on to AllCaps, an empty event rebuilds the start state via
 * createInitialState, and a dismiss clears to NoSelection.
 */
package app.store.wiring

import com.tinder.StateMachine

internal class TitleCaseStateBuilder(private val context: TextEditorController) :
    (StateMachine.GraphBuilder<CaseAction, TextEvent, TextAction>.StateDefinitionBuilder<CaseAction.TitleCase>) -> Unit {
    override fun invoke(scope: StateMachine.GraphBuilder<CaseAction, TextEvent, TextAction>.StateDefinitionBuilder<CaseAction.TitleCase>) {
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
                // The uppercase text is derived from originalText with the controller's locale, so
                // the result does not depend on the TitleCase text now shown.
                transitionTo(
                    CaseAction.AllCaps(originalText, selection),
                    TextAction.SetText(
                        originalText.uppercase(context.locale),
                        selection,
                    ),
                )
            }
            on<TextEvent.Empty> {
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
