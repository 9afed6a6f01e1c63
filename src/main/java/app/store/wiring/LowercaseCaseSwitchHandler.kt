package app.store.wiring

import app.utils.AppUtils
import com.tinder.StateMachine

/**
 * Decides the step after all lowercase, which closes the cycle.
 */
internal class LowercaseCaseSwitchHandler(
    private val scope: StateMachine.GraphBuilder<CaseAction, CaseEvent, TextAction>.StateDefinitionBuilder<CaseAction.AllLowercase>,
    private val context: TextEditorController
) : (CaseAction.AllLowercase, CaseEvent.UpperCaseEvent) -> StateMachine.Graph.State.TransitionTo<CaseAction, TextAction> {
    override fun invoke(
        state: CaseAction.AllLowercase,
        evt: CaseEvent.UpperCaseEvent
    ): StateMachine.Graph.State.TransitionTo<CaseAction, TextAction> = with(scope) {
        // Mixed-case text is restored unchanged; otherwise the cycle goes on.
        if (!(AppUtils.isAllUpperCase(state.originalText) || AppUtils.isAllLowerCase(state.originalText) || AppUtils.isCapitalizedWords(
                state.originalText
            ))
        ) {
            // OriginalText puts the untouched selection back. Its next case event restarts at
            // title case.
            state.transitionTo(
                CaseAction.OriginalText(
                    state.originalText, state.selection
                ), TextAction.SetText(state.originalText, state.selection)
            )
        } else if (AppUtils.isCapitalizedWords(state.originalText) && AppUtils.isAllUpperCase(state.originalText)) {
            // Text that passes both the capitalized-words check and the all-uppercase check goes
            // to AllCaps instead of TitleCase.
            state.transitionTo(
                CaseAction.AllCaps(state.originalText, state.selection), TextAction.SetText(
                    state.originalText.uppercase(context.locale), state.selection
                )
            )
        } else {
            // Text that already fits one of the case checks goes straight back to title case,
            // where the cycle starts.
            state.transitionTo(
                CaseAction.TitleCase(state.originalText, state.selection), TextAction.SetText(
                    AppUtils.toCamelCase(context.locale, state.originalText), state.selection
                )
            )
        }
    }
}
