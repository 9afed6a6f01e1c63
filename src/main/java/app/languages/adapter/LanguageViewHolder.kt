/*
 * Draws one language row in a RecyclerView and routes taps by the item's download state. bind
 * stores the item, then sets the label, right-hand icon, circle, progress bar, update marker and
 * code text from downloadState, isSelected and isDownloaded. Taps on the row, circle or icon go
 * through handleClick. It either asks LanguageListActions to start a download, passing this
 * holder's updateProgress and handleDownloadError as callbacks, or opens a LanguageMenuDialog for
 * downloaded items. Both the download-error path and the dialog's layout choice change the item,
 * then ask the list actions to refresh this row's position.
 */
package app.languages.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.wellaro.android.keyboard.R
import app.engine.SessionEngine
import app.languages.databinding.PreviewFragmentBinding
import app.languages.dialog.LanguageMenuDialog
import app.language4.LanguageItem
import app.language4.LanguageItem.LanguageDto.LanguageState
import app.language3.BaseLanguageItem
import app.language3.LanguageGroupItem
import app.language3.LanguageListActions
import java.util.Locale

class LanguageViewHolder(
    view: View,
    private val adapterInterface: LanguageListActions,
    private val languagesViewListener: SessionEngine,
    private val supportsWellaroSuggestions: (String) -> Boolean
) : BaseLanguageViewHolder(view) {

    // The item layout holds a background and a foreground part; only the foreground is bound.
    private val binding: PreviewFragmentBinding = run {
        // Throws when the layout lacks either the background or the foreground view, so a wrong
        // layout fails as soon as the holder is created.
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.background) == null) {
            throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.background)}"
            )
        }
        val foreground = ViewBindings.findChildViewById<View>(view, R.id.foreground)
            ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.foreground)}"
            )
        PreviewFragmentBinding.bind(foreground)
    }
    private val root = binding.root
    /**
     * The last bound item, read by needsTranslation; until the first bind it is null and
     * needsTranslation returns false.
     */
    private var currentData: BaseLanguageItem? = null

    // True for a downloaded language other than English.
    override fun needsTranslation(): Boolean {
        return currentData?.let { it.isDownloaded && it.region.lowercase() != Locale.ENGLISH.language } ?: false
    }

    override fun bind(item: LanguageItem) {
        // Items that are not BaseLanguageItem are ignored, so currentData and the views keep their
        // previous values.
        val languageItem = item as? BaseLanguageItem ?: return
        currentData = languageItem

        binding.languageItemDisplayName.text = languageItem.getLocalizedName(itemView.context)
        // Outside TO_UPDATE, a display label "A" with title "B" gives "A - B", and with a null
        // title just "A".
        binding.languageItemLanguageLayout.text =
            if (languageItem.downloadState == LanguageState.TO_UPDATE) {
                itemView.resources.getString(R.string.languages_tap_to_update)
            } else {
                "${languageItem.getDisplayLabel(itemView.context)}${languageItem.title?.let { " - $it" } ?: ""}"
            }

        val rightIcon = binding.languageRightIcon
        when (languageItem.downloadState) {
            LanguageState.DOWNLOADING, LanguageState.TO_UPDATE -> {
                rightIcon.setImageDrawable(null)
                rightIcon.setOnClickListener(null)
            }

            LanguageState.ONLINE, LanguageState.RECOMMENDED -> {
                rightIcon.visibility = View.VISIBLE
                rightIcon.setImageResource(R.drawable.ic_languages_download)
                rightIcon.setOnClickListener { handleClick(languageItem) }
            }

            LanguageState.DOWNLOADED -> {
                // For example, a downloaded non-group item with region "fr" shows the more icon,
                // while one with region "en" hides it.
                rightIcon.visibility = if (item is LanguageGroupItem || needsTranslation()) View.VISIBLE else View.GONE
                rightIcon.setImageResource(R.drawable.ic_languages_more)

                rightIcon.setOnClickListener { handleClick(languageItem) }
            }
            else -> Unit
        }

        binding.languageCircleShape.setImageResource(
            when {
                // The circle is filled when the item is selected, downloading or waiting to
                // update, and is empty otherwise.
                languageItem.isSelected || languageItem.downloadState == LanguageState.DOWNLOADING || languageItem.downloadState == LanguageState.TO_UPDATE -> R.drawable.language_circle_background_full
                else -> R.drawable.language_circle_background_empty
            }
        )
        // Progress is pushed only while downloading, and updateProgress drops any value below 10.
        if (languageItem.downloadState == LanguageState.DOWNLOADING) {
            updateProgress(languageItem.iconRes ?: 10)
        }
        binding.languageLoadingProgress.visibility =
            if (languageItem.downloadState == LanguageState.DOWNLOADING) View.VISIBLE else View.GONE
        binding.languageUpdate.visibility =
            if (languageItem.downloadState == LanguageState.TO_UPDATE) View.VISIBLE else View.GONE

        binding.languageItemLanguageCode.apply {
            text = languageItem.region
            setTextColor(ContextCompat.getColor(context, if (languageItem.isSelected) R.color.white else R.color.wellaro_green))
            // While downloading or updating, the code text is hidden and the progress bar or
            // update marker shows instead.
            visibility = when (languageItem.downloadState) {
                LanguageState.TO_UPDATE, LanguageState.DOWNLOADING -> View.GONE
                else -> View.VISIBLE
            }
        }

        binding.languageWellaroLogo.visibility =
            if (supportsWellaroSuggestions(languageItem.languageCode)) View.VISIBLE else View.GONE

        root.setOnClickListener { handleClick(languageItem) }
        binding.languageCircleShape.setOnClickListener { handleClick(languageItem) }
        // Downloaded languages use the shared medium typeface, and null puts back the default on
        // recycled rows.
        binding.languageItemDisplayName.typeface = if (languageItem.isDownloaded ) boldTypeface else null
    }

    private fun handleClick(item: BaseLanguageItem) {
        when (item.downloadState) {
            LanguageState.ONLINE, LanguageState.RECOMMENDED -> {
                // The holder's own method references act as callbacks, so progress and errors for
                // this download update this row.
                adapterInterface.startDownload(itemView.context, bindingAdapterPosition, item, ::updateProgress, ::handleDownloadError)
            }

            else -> {
                // For other states, only items with isDownloaded set open the menu; any other tap
                // does nothing.
                if (item.isDownloaded) LanguageMenuDialog(
                    itemView.context,
                    item,
                    dialogListener
                ).show()
            }
        }
    }

    fun updateProgress(progress: Int) {
        // For example, 5 leaves the bar unchanged, while 42 sets it to 42.
        if (progress >= 10) binding.languageLoadingProgress.progress = progress
    }

    fun handleDownloadError(item: BaseLanguageItem, errorMessageRes: String?) {
        Toast.makeText(itemView.context, errorMessageRes, Toast.LENGTH_LONG).show()
        // Resetting to ONLINE makes the next bind show the download icon again, so a tap can retry
        // the download.
        item.downloadState = LanguageState.ONLINE
        adapterInterface.refreshItem(bindingAdapterPosition)
    }

    private val dialogListener = object : LanguageMenuDialog.LanguageDialogListener {
        override fun onLayoutSelected(data: BaseLanguageItem, title: String?) {
            languagesViewListener.send(data.languageCode, title)
            // Storing the title makes the label read "display label - title" on the next bind.
            data.title = title
            adapterInterface.refreshItem(bindingAdapterPosition)
        }
    }

    companion object {
        /**
         * Created once on first use and shared by every holder.
         */
        private val boldTypeface: Typeface by lazy { Typeface.create("sans-serif-medium", Typeface.NORMAL) }
    }
}
