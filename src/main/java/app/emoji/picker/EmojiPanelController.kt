/*
 * Builds and shows the emoji picker panel for the keyboard's panel host, with an optional search
 * layout. configure must run first: it stores the host listener that both forwarding listener
 * objects call, creates the EmojiPickerView, stores it with an EditorInfo on the shared
 * EmojiManager, and registers a launch action with the IME state provider. show reads the
 * lorneLioEnabled flag; when it is off the picker goes straight into the container, and when it is
 * on the picker is placed inside a search layout whose binding is kept on EmojiManager. onHidden
 * detaches the picker again and, in search mode, hides search.
 */
package app.emoji.picker

import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.lornelio.LorneLioAdapter
import app.lornelio.LorneLioPanelObserver
import app.keyboard.listeners.SelectionAccessibilityDelegate
import app.keyboard.listeners.TextChangeWatcher
import app.panel.PanelCallbacks
import app.panel.Panel
import app.panel.PanelHost
import app.panel.PanelTab
import app.viewbinding.LorneLioBinding
import co.quavinia.fleksy.core.expression.base.BaseSearchBarView
import co.quavinia.fleksy.core.expression.base.BaseSearchLabelView
import co.quavinia.fleksy.core.expression.handlers.emoji.lornelio.panel.LorneLioPanelView
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.themes.KeyboardTheme
import com.wellaro.android.keyboard.R
import com.wellaro.infra.lifecycle.ImeState
import com.wellaro.sdk.R as SdkR
import kotlinx.coroutines.runBlocking
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBindings
import config.InputState

/**
 * Emoij panel [Panel] implementation
 */
public class EmojiPanelController(
    private val emojiManager: EmojiManager
) : Panel {

    /**
     * Callbacks for the Panel events
     */
    private lateinit var listener: PanelCallbacks

    override fun type(): PanelTab = PanelTab.Emoji

    override fun iconRes(): Int = R.drawable.ic_emoji

    /**
     * Forwards picker events to the host listener, which is read at call time; an event arriving
     * before configure throws UninitializedPropertyAccessException because listener is still
     * unset.
     */
    private val emojiListener: EmojiSelectionListener = object : EmojiSelectionListener {
        override fun onEmojiSelected(emoji: String, variationSource: String?, isRecentGroup: Boolean) = listener.onEmojiSelected(emoji, variationSource, isRecentGroup)
        override fun onClose() = listener.onClose()
    }

    /**
     * Forwards search events to the host listener in the same way; onRangeChanged is passed on
     * without the selection start and end.
     */
    private val searchListener: SearchActionListener = object : SearchActionListener {
        override fun onSearchFocus() = listener.onSearchFocus()
        override fun onSearchClear() = listener.onSearchClear()
        override fun onScaleChanged(scale: Float) = listener.onScaleChanged(scale)
        override fun onSearchCancel() = listener.onSearchCancel()
        override fun onRangeChanged(selectionStart: Int, selectionEnd: Int) = listener.onRangeChanged()
        override fun onSearchSubmit() = listener.onSearchSubmit()
        override fun onStartInput(inputConnection: InputConnection, editorInfo: EditorInfo) = listener.onStartInput(inputConnection, editorInfo)
        override fun onSearchEmojiSelected(emoji: String, variationSource: String?) = listener.onSearchEmojiSelected(emoji, variationSource)
    }

    /**
     * Must run before show and onHidden, which read emojiManager.panel set here; the compat helper
     * is initialized before the picker view that receives it is constructed.
     */
    override fun configure(initialConfiguration: KeyboardConfiguration, panelHostListener: PanelHost.Listener) {
        listener = panelHostListener
        emojiManager.searchActionListener = searchListener
        emojiManager.emojiCompatHelper.initialize(emojiManager.context)
        val panel = EmojiPickerView(emojiManager.context, emojiManager.emojiCompatHelper)
        panel.setup(emojiListener, searchListener, initialConfiguration.emoji.androidOnly)
        emojiManager.panel = panel
        // Editor info for the search field: search is both the action id and the IME option, and
        // the package name is the app's own.
        emojiManager.editorInfo = EditorInfo().apply {
            actionId = EditorInfo.IME_ACTION_SEARCH
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            packageName = emojiManager.context.packageName
        }
        // Hands InitializeLaunchAction to the IME state provider together with the
        // Keyboard.Created state.
        emojiManager.imeStateProvider.doOnAtLeastState(
            ImeState.Keyboard.Created,
            InitializeLaunchAction(emojiManager)
        )

        // Configuration and the current theme are applied last, after the panel and editor info
        // are stored on the manager.
        emojiManager.applyConfiguration(initialConfiguration)

        emojiManager.applyTheme(emojiManager.themeManager.currentTheme())
    }

    override fun onThemeChanged(theme: KeyboardTheme) {
        emojiManager.applyTheme(theme)
    }

    override fun setInputState(inputState: InputState) = Unit

    override fun applyConfiguration(configuration: KeyboardConfiguration) {
        emojiManager.applyConfiguration(configuration)
    }

    /**
     * runBlocking blocks the calling thread until the flag is read; with the flag off the picker
     * is attached straight to the container and no search layout is built.
     */
    override fun show(container: FrameLayout) {
        val lorneLioEnabled = runBlocking { emojiManager.lorneLioEnabled.get() }
        if (!lorneLioEnabled) {
            emojiManager.attachPanel(container)
            return
        }
        // ensureBinding may already supply a binding; only when it stays null is the layout
        // inflated and wired below.
        emojiManager.ensureBinding()
        var binding = emojiManager.binding
        if (binding == null) {
            // Inflated with attachToRoot false, so the root joins the container only through the
            // check at the end of this method.
            val root = LayoutInflater.from(container.context).inflate(
                R.layout.layout_base_frame_emoji,
                container,
                false
            ) as ConstraintLayout
            // missingId is set just before each lookup, so the exception below names the first
            // absent view; for example, if emoji_layout is absent the chain stops there with
            // missingId equal to R.id.emoji_layout.
            var missingId = R.id.emoji_empty_label
            val emojiEmptyLabel = ViewBindings.findChildViewById<View>(root, R.id.emoji_empty_label) as AppCompatTextView?
            binding = if (emojiEmptyLabel != null) {
                missingId = R.id.emoji_layout
                val emojiLayout = ViewBindings.findChildViewById<View>(root, R.id.emoji_layout) as FrameLayout?
                if (emojiLayout != null) {
                    missingId = SdkR.id.search_bar
                    val searchBar = ViewBindings.findChildViewById<View>(root, SdkR.id.search_bar) as BaseSearchBarView?
                    if (searchBar != null) {
                        missingId = R.id.search_label
                        val searchLabel = ViewBindings.findChildViewById<View>(root, R.id.search_label) as BaseSearchLabelView?
                        if (searchLabel != null) {
                            missingId = R.id.searched_emojis
                            val searchedEmojis = ViewBindings.findChildViewById<View>(root, R.id.searched_emojis) as LorneLioPanelView?
                            if (searchedEmojis != null) {
                                val created = LorneLioBinding(
                                    root,
                                    emojiEmptyLabel,
                                    emojiLayout,
                                    searchBar,
                                    searchLabel,
                                    searchedEmojis
                                )
                                // A later show that reads this binding back from the manager skips
                                // the inflation and the listener wiring below.
                                emojiManager.binding = created
                                searchLabel.setHint(R.string.emojis_search_hint)
                                // The label gets a click action; the bar gets clear, icon click,
                                // focus, accessibility and text change handling, each tied to the
                                // manager or its search listener.
                                val labelClickAction = SearchLabelClickAction(emojiManager)
                                searchLabel.binding.labelContainer.setOnClickListener { labelClickAction() }
                                searchBar.initialize()
                                searchBar.setClearBehaviour(ClearSearchAction(emojiManager.searchActionListener))
                                searchBar.setHint(R.string.emojis_search_hint)
                                searchBar.setIcon(AppCompatResources.getDrawable(searchBar.context, R.drawable.ic_emoji))
                                val iconClickAction = SearchIconClickAction(emojiManager)
                                searchBar.binding.icon.setOnClickListener { iconClickAction() }
                                searchBar.binding.searchInput.onFocusChangeListener = SearchFocusListener(emojiManager)
                                val accessibilityAction = SearchAccessibilityAction(emojiManager.searchActionListener)
                                searchBar.setAccessibilityDelegate(SelectionAccessibilityDelegate(searchBar, accessibilityAction))
                                val textChangeAction = SearchTextChangeAction(emojiManager)
                                searchBar.binding.searchInput.addTextChangedListener(TextChangeWatcher(textChangeAction))
                                created
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }
            // Any missing view leaves binding null and fails show with a message naming that
            // view's resource.
            if (binding == null) {
                throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(missingId)}")
            }
        }

        // Runs on every show: a new adapter over all variations and a new data observer are
        // attached, and the search panel is filled with the picker's recents.
        val searchedEmojis = binding.searchPanel
        searchedEmojis.itemDecoration.panel = emojiManager.panel
        val allVariations = emojiManager.panel.allVariations
        searchedEmojis.adapter = LorneLioAdapter(allVariations, searchedEmojis.itemDecoration)
        searchedEmojis.adapter?.registerAdapterDataObserver(LorneLioPanelObserver(searchedEmojis))
        searchedEmojis.updateEmojis(emojiManager.panel.recents)
        // The picker moves into the binding's frame, and the current theme is reapplied after the
        // move.
        emojiManager.attachPanel(binding.frameLayout)
        emojiManager.applyTheme(emojiManager.themeManager.currentTheme())

        val root = binding.rootView
        // addView throws for a child that already has a parent, so the root is added only when
        // this container does not already hold it, letting show run repeatedly.
        if (container.indexOfChild(root) == -1) {
            container.addView(root)
        }
    }

    /**
     * Hides, invalidates and detaches the picker in that order; search is hidden only when the
     * flag, read again with runBlocking, is on.
     */
    override fun onHidden(container: FrameLayout) {
        emojiManager.panel.visibility = View.GONE
        emojiManager.panel.invalidate()
        EmojiManager.removeFromParent(emojiManager.panel)
        val lorneLioEnabled = runBlocking { emojiManager.lorneLioEnabled.get() }
        if (lorneLioEnabled) {
            emojiManager.hideSearch()
        }
    }
}
