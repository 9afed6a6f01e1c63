package app.store.wiring

import com.wellaro.infra.ext.getClassName
import com.wellaro.infra.ext.logV
import po.a_2

class StateStoreSetup(val controller: TextEditorController) : Function1<a_2.c_2<CaseAction, TextEvent, TextAction>, Unit> {

    override fun invoke(storeBuilder: a_2.c_2<CaseAction, TextEvent, TextAction>) {
        // Starts with no selection and no remembered text.
        storeBuilder.a = CaseAction.NoSelection(originalText = null)

        storeBuilder.a<CaseAction.NoSelection>(a_2.d_2(CaseAction.NoSelection::class.java)) {
            // A selection with no current case state is mapped straight to a case state.
            this.a<TextEvent.TextSelected>(a_2.d_2(TextEvent.TextSelected::class.java)) { event ->
                val to = controller.ops.mapEvent(event, this.originalText)
                this.b(to, null)
            }

            // Dismiss resets to NoSelection and drops any remembered text.
            this.a<TextEvent.Dismiss>(a_2.d_2(TextEvent.Dismiss::class.java)) {
                this.b(CaseAction.NoSelection(originalText = null), null)
            }
        }

        // The transitions for each case state come from their own builder class.
        storeBuilder.a<CaseAction.OriginalText>(a_2.d_2(CaseAction.OriginalText::class.java))
        { OriginalStateBuilder(controller).invoke(this) }

        storeBuilder.a<CaseAction.TitleCase>(a_2.d_2(CaseAction.TitleCase::class.java))
        { TitleCaseStateBuilder(controller).invoke(this) }

        storeBuilder.a<CaseAction.AllCaps>(a_2.d_2(CaseAction.AllCaps::class.java))
        { AllCapsStateBuilder(controller).invoke(this) }

        storeBuilder.a<CaseAction.AllLowercase>(a_2.d_2(CaseAction.AllLowercase::class.java))
        { ActionRegistrar(controller).invoke(this) }

        // Only b_2 notifications are handled; each is logged.
        storeBuilder.c.add {
            if (it is a_2.e_2.b_2<CaseAction, TextEvent, TextAction>) {
                val action = it.d

                it.logV("${it.a.getClassName()}->${it.c.getClassName()}, e: ${it.b.getClassName()}, a: ${it.d?.getClassName()}")

                // Only SetText causes a text change; a null action does nothing.
                when (action) {
                    is TextAction.SetText -> {
                        controller.ops.sendText(action.text, action.selection)
                    }
                }
            }
        }
    }
}
