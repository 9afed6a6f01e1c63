package app.emoji.picker

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import app.viewbinding.LorneLioBinding
import co.quavinia.fleksy.core.expression.handlers.emoji.EmojiCompatHelper
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.themes.KeyboardTheme
import com.wellaro.infra.debug.LorneLioDataStore
import com.wellaro.infra.lifecycle.ImeStateProvider
import kotlinx.coroutines.flow.first
import lornelio.LorneLioStrategy
import theme.ThemeManager

/**
 * The emoji panel's state: its picker view, the emoji search ("LorneLio") views and strategy, and
 * the editor info of the search field.
 */
class EmojiManager(
    val context: Context,
    val imeStateProvider: ImeStateProvider,
    val emojiCompatHelper: EmojiCompatHelper,
    val themeManager: ThemeManager,
    private val lorneLioDataStore: LorneLioDataStore,
    val lorneLioStrategy: LorneLioStrategy
) {
    /** Whether emoji search is on (the LorneLio setting, on unless turned off). */
    inner class SearchEnabled {
        suspend fun get(): Boolean = lorneLioDataStore.enableLorneLio().first()
    }

    val lorneLioEnabled = SearchEnabled()

    lateinit var searchActionListener: SearchActionListener

    lateinit var panel: EmojiPickerView

    var editorInfo: EditorInfo? = null

    var binding: LorneLioBinding? = null

    fun applyConfiguration(configuration: KeyboardConfiguration) {
        // Before configure() there is no picker yet; configure() applies its configuration then.
        if (!::panel.isInitialized) return
        val emoji = configuration.emoji
        panel.applyVariations(emoji.variations, emoji.keepVariations, emoji.defaultSkinTone, emoji.defaultGender)
        panel.refreshTextSizes()
    }

    fun applyTheme(theme: KeyboardTheme) {
        if (!::panel.isInitialized) return
        panel.setBackgroundColor(theme.background)
        binding?.rootView?.setBackgroundColor(theme.background)
        binding?.textView?.setTextColor(theme.keyLetters)
        binding?.searchBar?.binding?.searchInput?.setTextColor(theme.keyLetters)
        binding?.searchLabel?.binding?.label?.setTextColor(theme.keyLetters)
    }

    /** Puts the picker into [container], filling it, and shows it. */
    fun attachPanel(container: FrameLayout) {
        removeFromParent(panel)
        container.addView(panel, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        panel.visibility = View.VISIBLE
    }

    /** The panel opens on the picker, not on search results. */
    fun ensureBinding() {
        val binding = binding ?: return
        panel.searchMode = false
        binding.searchBar.visibility = View.GONE
        binding.searchLabel.visibility = View.VISIBLE
        binding.searchPanel.visibility = View.GONE
        binding.frameLayout.visibility = View.VISIBLE
    }

    /** Opens the search: the search bar takes the label's place and the keyboard types into it. */
    fun showSearch() {
        val binding = binding ?: return
        panel.searchMode = true
        binding.searchLabel.visibility = View.GONE
        binding.searchBar.visibility = View.VISIBLE
        binding.searchPanel.visibility = View.VISIBLE
        binding.frameLayout.visibility = View.GONE
        binding.searchBar.binding.searchInput.requestFocus()
    }

    /** Closes the search and goes back to the picker. */
    fun hideSearch() {
        val binding = binding ?: return
        binding.searchBar.binding.searchInput.setText("")
        binding.searchBar.binding.searchInput.clearFocus()
        binding.frameLayout.visibility = View.VISIBLE
        binding.textView.visibility = View.GONE
        ensureBinding()
    }

    /** Shows the emoji found for [query]; an empty query shows the recent ones. */
    fun search(query: String) {
        val binding = binding ?: return
        val found = if (query.isBlank()) panel.recents else lorneLioStrategy.search(query).toList()
        binding.searchPanel.updateEmojis(found)
        binding.textView.visibility = if (found.isEmpty() && query.isNotBlank()) View.VISIBLE else View.GONE
    }

    companion object {
        fun removeFromParent(view: View) {
            (view.parent as? ViewGroup)?.removeView(view)
        }
    }
}
