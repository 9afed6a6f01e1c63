package expression

import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.core.content.FileProvider
import app.keyboard.listeners.ThemedContent
import app.panel.PanelHost
import app.panel.PanelListener
import app.panel.PanelTab
import app.share.MediaShareManager
import co.quavinia.fleksy.core.expression.ExpressionPanel
import co.quavinia.fleksy.core.keyboard.PanelHelper
import co.quavinia.fleksy.core.themes.KeyboardTheme
import com.wellaro.tracking.gnar.GnarTracker
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import panels.PanelRegistry
import theme.ThemeManager

/**
 * Runs the expression panel: its panels (emoji, GIFs, stickers, clips), their theme, and what
 * they report. Picked emoji go to the keyboard's [listener]; a panel's search field takes the
 * keyboard's typing while it is focused.
 */
class ExpressionPanelManager(
    val themeProvider: ThemeManager,
    val handlerRegistry: PanelRegistry,
    val shareManager: MediaShareManager,
    val frameHost: PanelHelper,
    val gnarTracker: GnarTracker
) {
    var listener: PanelListener? = null

    /** Downloads the media results that are sent to the editor. */
    private val mediaClient = OkHttpClient()

    var panel: ExpressionPanel? = null

    var theme: KeyboardTheme? = null

    /** The tab shown when the panel opens. */
    var currentType: PanelTab = PanelTab.Emoji

    val providers: PanelRegistry get() = handlerRegistry

    val panelListener: PanelHost.Listener = object : PanelHost.Listener {
        override fun onEmojiSelected(emoji: String, variationSource: String?, isRecentGroup: Boolean) {
            listener?.onEmojiSelected(emoji, variationSource, isRecentGroup)
        }

        override fun onClose() {
            endSearchInput()
            currentType = panel?.currentHandler?.type() ?: currentType
            panel?.visibility = View.GONE
            listener?.close()
        }

        override fun onSearchFocus() {
            listener?.onHideStart()
        }

        override fun onSearchClear() {}

        override fun onScaleChanged(scale: Float) {}

        override fun onSearchCancel() {
            endSearchInput()
            listener?.onShowStart()
        }

        override fun onRangeChanged() {}

        override fun onSearchSubmit() {
            endSearchInput()
            listener?.onShowStart()
        }

        override fun onStartInput(inputConnection: InputConnection, editorInfo: EditorInfo) {
            shareManager.service.service?.temporaryInputConnection = inputConnection
        }

        override fun onSearchEmojiSelected(emoji: String, variationSource: String?) {
            listener?.onEmojiSelected(emoji, variationSource, false)
        }

        /**
         * The result's first media is downloaded into the share directory and committed as content;
         * an editor that takes no such content gets the media's address as text.
         */
        override fun onSendContent(content: ThemedContent) {
            val (media, label) = when (content) {
                is ThemedContent.ImageContent -> content.images.firstOrNull() to content.label
                is ThemedContent.VideoContent -> content.videos.firstOrNull() to content.label
                else -> null to null
            }
            if (media == null) return
            val type = media.contentType ?: "image/gif"
            val request = MediaShareManager.MediaRequest(shareManager.context.packageName, media.url, label,
                fallbackToUrl = true, ignoreContentType = false, onResult = null)
            Single.fromCallable {
                val file = shareManager.buildMediaFile(type.substringBefore("/"), type, shareManager.shareDirectory ?: "SharedContent")
                mediaClient.newCall(Request.Builder().url(media.url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                    file.outputStream().use { response.body!!.byteStream().copyTo(it) }
                }
                FileProvider.getUriForFile(shareManager.context, shareManager.shareAuthority!!, file)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ uri -> shareManager.commitContent(uri, type, request) }, request::onFailure)
        }
    }

    private fun endSearchInput() {
        shareManager.service.service?.temporaryInputConnection = null
    }

    fun applyTheme(theme: KeyboardTheme) {
        this.theme = theme
        panel?.applyTheme(theme)
        for (handler in handlerRegistry.handlers) {
            handler.onThemeChanged(theme)
        }
    }
}
