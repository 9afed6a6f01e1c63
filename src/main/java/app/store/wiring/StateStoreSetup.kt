/*
 * Builds the case-change state machine graph for a TextEditorController. It starts in NoSelection.
 * In that state, a selection is classified through the controller's ops, and Dismiss returns to a
 * NoSelection with no originalText. Each case state gets its transitions from its own builder.
 * After each valid transition, a SetText side effect is sent through ops.sendText, which is how a
 * case change reaches the editor.
 */
package app.store.wiring

import com.wellaro.infra.ext.getClassName
import com.wellaro.infra.ext.logV
import com.tinder.StateMachine

class StateStoreSetup(val controller: TextEditorController) : Function1<StateMachine.GraphBuilder<CaseAction, TextEvent, TextAction>, Unit> {

    override fun invoke(storeBuilder: StateMachine.GraphBuilder<CaseAction, TextEvent, TextAction>) {
        storeBuilder.initialState(CaseAction.NoSelection(originalText = null))

        storeBuilder.state(StateMachine.Matcher.any(CaseAction.NoSelection::class.java)) {
            this.on(StateMachine.Matcher.any(TextEvent.TextSelected::class.java)) { event ->
                val to = controller.ops.mapEvent(event, this.originalText)
                this.transitionTo(to, null)
            }

            this.on(StateMachine.Matcher.any(TextEvent.Dismiss::class.java)) {
                // Starting a fresh NoSelection drops any remembered originalText.
                this.transitionTo(CaseAction.NoSelection(originalText = null), null)
            }
        }

        storeBuilder.state(StateMachine.Matcher.any(CaseAction.OriginalText::class.java))
        { OriginalStateBuilder(controller).invoke(this) }

        storeBuilder.state(StateMachine.Matcher.any(CaseAction.TitleCase::class.java))
        { TitleCaseStateBuilder(controller).invoke(this) }

        storeBuilder.state(StateMachine.Matcher.any(CaseAction.AllCaps::class.java))
        { AllCapsStateBuilder(controller).invoke(this) }

        storeBuilder.state(StateMachine.Matcher.any(CaseAction.AllLowercase::class.java))
        { ActionRegistrar(controller).invoke(this) }

        // Only StateMachine.Transition.Valid notifications are handled; each is logged.
        storeBuilder.onTransition {
            if (it is StateMachine.Transition.Valid<CaseAction, TextEvent, TextAction>) {
                val action = it.sideEffect

                it.logV("${it.fromState.getClassName()}->${it.toState.getClassName()}, e: ${it.event.getClassName()}, a: ${it.sideEffect?.getClassName()}")

                // Covers both shapes of the side effect: SetText writes the text to the editor,
                // and a transition without a side effect does nothing.
                when (action) {
                    is TextAction.SetText -> {
                        controller.ops.sendText(action.text, action.selection)
                    }
                    null -> Unit
                }
            }
        }
    }
}
