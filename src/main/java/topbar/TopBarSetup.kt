/*
 * Wires the top bar when invoked with a coroutine scope. It resumes the update manager and binds
 * the logo, then launches several collections. Prediction actions pass through FilteredTopBarFlow
 * into onAction, prompt states attach or dismiss prompt views, clipboard and text changes are
 * collected on the default dispatcher, and clipboard top bar state drives
 * ClipboardVisibilityObserver. Every launched collection belongs to the scope, so cancelling the
 * scope ends them all.
 */
package topbar

import zalbefen.ZalbeFenEvent
import app.prompt.PromptState
import app.prompt.PromptType
import app.prompt.PromptView
import app.prompt.UpdatePromptView
import clipboard.ActivityEventHandler
import clipboard.ClipboardStatusCollector
import clipboard.TextChangeCollector
import androidx.constraintlayout.widget.ConstraintSet
import com.wellaro.android.keyboard.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import ui.swipe.SwipeDismissView

class TopBarSetup(private val topBarManager: TopBarPresenter) : Function1<CoroutineScope, Unit> {
    override fun invoke(scope: CoroutineScope) {
        topBarManager.updateManager.onResume()
        val topBarView = topBarManager.topBarView
        topBarView.wellaroLogo = topBarView.binding.wellaroLogo
        val chameleonLogoManager = topBarManager.logoManager
        // The logo manager and the view share one logo reference, and the teardown clears the
        // view's copy.
        chameleonLogoManager.logoView = topBarView.wellaroLogo
        topBarView.wellaroLogo?.setOnClickListener { chameleonLogoManager.showZalbeFenCard(ZalbeFenEvent.OPEN_REVISION_MODE, 0) }

        // onStart applies the current state once per collection before the first event arrives. It
        // does not emit, so the filter never sees it, and it runs even while a prompt is shown.
        val untilPredicate =
            topBarManager.stateManager.eventFlow.onStart {
                topBarManager.updateState(topBarManager.stateManager.currentState())
            }
        val skipUntilPredicate = FilteredTopBarFlow(untilPredicate, topBarManager)
        // flowOn moves the upstream, including onStart and the filter's view reads, onto the main
        // dispatcher. The returned Job is not kept, so only the scope can stop it.
        skipUntilPredicate
            .onEach { topBarManager.onAction(it) }
            .flowOn(topBarManager.dispatchers.main())
            .launchIn(scope)
        topBarManager.promptDisplayManager.state
            .onEach { promptState ->
                when (promptState) {
                    is PromptState.Display -> {
                        val topBarView = topBarManager.topBarView
                        val attachTo: SwipeDismissView
                        // RateApp and NoPrompt use PromptView, and the update prompts use
                        // UpdatePromptView. Both are SwipeDismissView.
                        when (promptState.type) {
                            PromptType.RateApp, PromptType.NoPrompt -> {
                                attachTo = PromptView(
                                    topBarView.context,
                                    topBarView.initialized,
                                    promptState.type
                                )
                            }

                            PromptType.InstallUpdate, is PromptType.RequestUpdate -> {
                                attachTo = UpdatePromptView(
                                    topBarView.context,
                                    topBarView.initialized,
                                    promptState.type
                                )
                            }
                        }
                        // Storing the view here is what makes FilteredTopBarCollector drop
                        // prediction actions while the prompt is displayed.
                        topBarView.promptView = attachTo
                        // A full-cover prompt takes the whole root; otherwise it is constrained to
                        // the logo's end, which leaves the logo visible.
                        if (promptState.coversFullTopBar) {
                            topBarView.binding.root.attachPrompt(attachTo)
                        } else {
                            topBarView.binding.root.attachPrompt(
                                attachTo,
                                Pair(topBarView.binding.wellaroLogo.id, ConstraintSet.END)
                            )
                        }
                        attachTo.show()
                        attachTo.callback = topBarView.promptCallback
                        // Clears predictions underneath, and later actions stay filtered while the
                        // prompt is displayed.
                        topBarManager.clearTopBar()
                    }

                    // Restores the top bar from the state manager's current state.
                    PromptState.Idle -> {
                        topBarManager.updateState(topBarManager.stateManager.currentState())
                    }

                    PromptState.Hidden -> {
                        val promptView = topBarManager.topBarView.promptView
                        // Only a displayed, blocking prompt is animated away; others stay as they
                        // are.
                        if (promptView != null && promptView.type.isBlocking() && promptView.isDisplayed) {
                            promptView.root.transitionToState(R.id.swiped_up)
                        }
                    }
                }
            }
            .flowOn(topBarManager.dispatchers.main())
            .launchIn(scope)
        val clipboardTopBarManager = topBarManager.clipboardTopBarManager
        val clipboardManager = clipboardTopBarManager.clipboardManager
        // Calls the clip-change listener method directly once at setup, without waiting for a
        // system change event.
        clipboardManager.onPrimaryClipChanged()
        val changes = clipboardTopBarManager.clipboardManager.changes
        changes
            .onEach(ClipboardStatusCollector(clipboardTopBarManager)::collect)
            .flowOn(clipboardTopBarManager.dispatchers.default())
            .launchIn(scope)
        val text = clipboardTopBarManager.currentTextMonitor.text
        text
            .onEach(TextChangeCollector(clipboardTopBarManager)::collect)
            .flowOn(clipboardTopBarManager.dispatchers.default())
            .launchIn(scope)
        clipboardTopBarManager.eventBus.activity.subscribe(
            ActivityEventHandler(clipboardTopBarManager)
        )
        val topBarState = clipboardTopBarManager.topBarState
        // Collected on the main dispatcher, unlike the clipboard flows above.
        topBarState
            .onEach(ClipboardVisibilityObserver(topBarManager)::invoke)
            .flowOn(topBarManager.dispatchers.main())
            .launchIn(scope)
    }
}
