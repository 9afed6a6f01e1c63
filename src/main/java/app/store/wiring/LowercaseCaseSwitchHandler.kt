/*
 * Handles a refresh in the AllLowercase state, choosing the next state from checks on the original
 * text rather than on what is shown. Each branch pairs the new state with a SetText action that
 * keeps the selection range unchanged.
 */
package app.store.wiring

import app.utils.isAllLowerCase
import app.utils.isAllUpperCase
import app.utils.isCapitalizedWords
import app.utils.toCamelCase
import com.tinder.StateMachine

internal class LowercaseCaseSwitchHandler(
    private val scope: StateMachine.GraphBuilder<CaseAction, TextEvent, TextAction>.StateDefinitionBuilder<CaseAction.AllLowercase>,
    private val context: TextEditorController
) : (CaseAction.AllLowercase, TextEvent.Refresh) -> StateMachine.Graph.State.TransitionTo<CaseAction, TextAction> {
    override fun invoke(
        state: CaseAction.AllLowercase,
        evt: TextEvent.Refresh
    ): StateMachine.Graph.State.TransitionTo<CaseAction, TextAction> = with(scope) {
        // Mixed-case text is restored unchanged; otherwise the cycle goes on.
        if (!(isAllUpperCase(state.originalText) || isAllLowerCase(state.originalText) || isCapitalizedWords(
                state.originalText
            ))
        ) {
            state.transitionTo(
                CaseAction.OriginalText(
                    state.originalText, state.selection
                ), TextAction.SetText(state.originalText, state.selection)
            )
        } else if (isCapitalizedWords(state.originalText) && isAllUpperCase(state.originalText)) {
            // Reached only when originalText passes both isCapitalizedWords and isAllUpperCase;
            // the text is uppercased with the controller's locale.
            state.transitionTo(
                CaseAction.AllCaps(state.originalText, state.selection), TextAction.SetText(
                    state.originalText.uppercase(context.locale), state.selection
                )
            )
        } else {
            // Here originalText passed at least one check without meeting both conditions above,
            // and is converted with toCamelCase and the locale.
            state.transitionTo(
                CaseAction.TitleCase(state.originalText, state.selection), TextAction.SetText(
                    toCamelCase(context.locale, state.originalText), state.selection
                )
            )
        }
    }
}
