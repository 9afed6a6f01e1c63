/*
 * Builds and drives the language list. The constructor sorts the incoming LanguageDto entries,
 * merges entries of the same language into LanguageGroupItem rows and inserts section headers. The
 * result lives in items, which every binding and action reads by position. The LanguageListActions
 * methods change that list or its entries in place and then send the matching notify calls.
 * Downloads and the layout dialog go through SessionEngine and are refused while its getId is
 * non-null. Download subscriptions are collected in disposables.
 */
package app.language3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.download.DownloadErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.engine.SessionEngine
import app.language4.LanguageItem
import app.language4.LanguageItem.ItemType
import app.language4.LanguageItem.LanguageDto
import app.language4.LanguageItem.LanguageDto.LanguageKind.LOCAL
import app.language4.LanguageItem.LanguageDto.LanguageKind.RECOMMENDED
import app.language4.LanguageItem.LanguageDto.LanguageState.DOWNLOADED
import app.language4.LanguageItem.LanguageDto.LanguageState.DOWNLOADING
import app.language4.LanguageItem.LanguageDto.LanguageState.ONLINE
import app.language4.LanguageItem.LanguageDto.LanguageState.TO_UPDATE
import app.language4.LanguageItem.LanguageHeader
import app.languages.adapter.BaseLanguageViewHolder
import app.languages.adapter.DescriptionHeaderViewHolder
import app.languages.adapter.ErrorToastHandler
import app.languages.adapter.LanguageViewHolder
import app.media2.DownloadCompleteRunner
import com.wellaro.android.keyboard.R
import java.util.Comparator
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class LanguageListAdapter(
    languages: List<LanguageDto>,
    val languagesViewListener: SessionEngine,
    private val supportsWellaroSuggestions: (String) -> Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LanguageListActions {
    /**
     * Holds every download subscription so they can all be disposed together.
     */
    internal val disposables = CompositeDisposable()
    /**
     * A mixed list of language rows and LanguageHeader rows whose indexes are the RecyclerView
     * positions, so each change here needs a matching notify call.
     */
    internal val items = mutableListOf<LanguageItem>()

    init {
        // Only the first downloaded language that has no download time is stamped with the current
        // time.
        val next = languages.firstOrNull { it.state == DOWNLOADED && it.downloadTime == null }
        next?.downloadTime = Date()

        // Sorted by state rank, Wellaro support, localized name and code; languages sharing a name form a group
        val grouped =
            languages.sortedWith(CodeComparator(SortKeyComparator(LocalizedNameComparator(RankComparator()))))
                .groupBy { it.language }
        // A language with one entry stays a plain LanguageDto row. Two or more entries become one
        // LanguageGroupItem, which keeps their sorted order.
        val result = grouped.values.map {
            if (it.size > 1) {
                LanguageGroupItem(it)
            } else {
                it.first()
            }
        }
        items += result

        // Each header index is searched after the previous insertion, because an insertion shifts
        // every later position by one. OTHER_HEADER goes above the first RECOMMENDED row and
        // ENABLED_HEADER above the first LOCAL row.
        val enabledIndex = items.indexOfFirst { it is BaseLanguageItem && it.section == RECOMMENDED }
        if (enabledIndex >= 0) {
            items.add(enabledIndex, OTHER_HEADER)
        }
        val localIndex = items.indexOfFirst { it is BaseLanguageItem && it.section == LOCAL }
        if (localIndex >= 0) {
            items.add(localIndex, ENABLED_HEADER)
        }

        // Without local languages the list is split into downloaded and online ones
        if (!items.contains(ENABLED_HEADER)) {
            // Either header is added only if a matching row exists, and both can appear alongside
            // an OTHER_HEADER inserted above.
            val downloadedIndex =
                items.indexOfFirst { it is BaseLanguageItem && (it.downloadState == DOWNLOADED || it.downloadState == TO_UPDATE) }
            if (downloadedIndex >= 0) {
                items.add(downloadedIndex, YOUR_HEADER)
            }
            val onlineIndex = items.indexOfFirst { it is BaseLanguageItem && it.downloadState == ONLINE }
            if (onlineIndex >= 0) {
                items.add(onlineIndex, MORE_HEADER)
            }
        }
    }

    override fun showSaveDialog(
        context: Context,
        item: LanguageGroupItem,
        position: Int,
        errorToastHandler: ErrorToastHandler
    ) {
        // A non-null id blocks the dialog, as in startDownload, and the toast then names the
        // language that is downloading.
        if (languagesViewListener.getId() == null) {
            val builder = AlertDialog.Builder(context)
                .setPositiveButton(R.string.language_layout_save, DownloadDialogClickListener(item, this, position))
            builder.setNegativeButton(R.string.language_layout_cancel, ClickHandler())
            // Each choice reads "name code (country)"; for "pt-BR" in an English default locale it
            // ends in "BR (Brazil)". The group's current selectedIndex is preselected.
            builder.setSingleChoiceItems(
                item.languages.map { language ->
                    val name = language.getLocalizedSubtitle(context)
                    val code = language.languageCode.substringAfter("-")
                    val locale = language.languageCode.let(Locale::forLanguageTag).displayCountry
                    "$name $code ($locale)"
                }.toTypedArray(), item.selectedIndex, ClickHandler()
            )
            builder.create().show()
        } else {
            val message = context.getString(R.string.language_error_already_downloading, getDownloadingLanguageName())
            errorToastHandler.invoke(item, message)
        }
    }

    override fun refreshItem(position: Int) {
        notifyItemChanged(position)
    }

    override fun reorderLanguage(position: Int) {
        val item = items[position]
        if (item is BaseLanguageItem) {
            // The removal is notified before the reinsertion, so the view sees a remove followed
            // by an insert.
            items.removeAt(position)
            notifyItemRemoved(position)

            // English goes right below the more or other languages header, the rest to the end
            val isEn = item.languageCode.let(Locale::forLanguageTag).language == "en"
            // If neither header exists, indexOf gives -1 and the row lands at position 0. For
            // other languages the size is taken after removal, so the row is appended last.
            val newPosition = if (isEn) {
                val header = if (items.contains(MORE_HEADER)) items.indexOf(MORE_HEADER) else items.indexOf(
                    OTHER_HEADER
                )
                header + 1
            } else {
                items.size
            }

            // A single LanguageDto is replaced by a copy in ONLINE state. A group is reinserted as
            // the same object, with only its selected entry switched to ONLINE.
            val downloadedItem = if (item is LanguageDto) {
                item.copy(state = ONLINE)
            } else {
                item as LanguageGroupItem
                item.selectedLanguage.downloadState = ONLINE
                item
            }
            items.add(newPosition, downloadedItem)
            notifyItemInserted(newPosition)

            // The value transform returns for the item's code picks the row to mark selected
            // below. Each group member is also passed through transform, and those results are
            // ignored.
            val removedItemId = languagesViewListener.transform(item.languageCode)
            val selectedIndex = items.indexOfFirst { it is BaseLanguageItem && it.languageCode == removedItemId }

            if (item is LanguageGroupItem) {
                item.languages.forEach { lang ->
                    languagesViewListener.transform(lang.languageCode)
                }
            }

            if (selectedIndex >= 0) {
                // Only plain LanguageDto rows are touched. Exactly the row at selectedIndex ends
                // up selected, and only rows whose flag changed are redrawn.
                items.forEachIndexed { i, current ->
                    if (current is LanguageDto) {
                        val selected = current.isSelected
                        current.isSelected = selectedIndex == i
                        if (current.isSelected != selected) {
                            notifyItemChanged(i)
                        }
                    }
                }
            }
        }
    }

    override fun startDownload(
        context: Context,
        position: Int,
        item: BaseLanguageItem,
        onSuccess: (Int) -> Unit,
        onError: (BaseLanguageItem, String?) -> Unit
    ) {
        val changedItem = items[position]
        // getDownloadingLanguageName is non-null exactly when getId is, so a running session
        // blocks a new one.
        if (changedItem is BaseLanguageItem && getDownloadingLanguageName() == null) {
            val downloadItem = if (changedItem is LanguageGroupItem) {
                changedItem.selectedLanguage
            } else {
                changedItem as LanguageDto
            }
            // The state is set on the row at position and redrawn before the session starts, so
            // the row shows progress at once. For a group, only its selected entry changes.
            downloadItem.downloadState = DOWNLOADING

            notifyItemChanged(position)
            // The session is built from the passed item, not from items[position]. It fails with a
            // timeout after one minute, runs on the io scheduler and delivers results on the main
            // thread.
            val source = languagesViewListener.createSession((if (item is LanguageGroupItem) item.selectedLanguage else item) as LanguageDto)
                .timeout(1, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // Completion runs DownloadCompleteRunner with the entry and this adapter. Success goes
            // to onSuccess, and any error, including the timeout, goes to DownloadErrorHandler.
            val single = source.doOnComplete(DownloadCompleteRunner(2, downloadItem, this))
            val observer = single.subscribe(
                FunctionConsumer(0, onSuccess),
                DownloadErrorHandler(onError, item, this, context)
            )
            disposables.add(observer)
        } else {
            // Also reached when the row at position is a header; the message then carries whatever
            // getDownloadingLanguageName returns.
            val message = context.getString(R.string.language_error_already_downloading, getDownloadingLanguageName())
            onError(item, message)
        }
    }

    /**
     * Ties on rank are broken by Wellaro support; false sorts before true, so unsupported
     * languages come first.
     */
    private inner class LocalizedNameComparator(private val base: Comparator<LanguageDto>) :
        Comparator<LanguageDto> {
        /**
         * Inner so that it can call the adapter's supportsWellaroSuggestions. The base result is
         * kept unless it is 0.
         */
        override fun compare(o1: LanguageDto, o2: LanguageDto): Int {
            val result = base.compare(o1, o2)
            return if (result == 0) {
                compareValues(
                    supportsWellaroSuggestions(o1.languageCode),
                    supportsWellaroSuggestions(o2.languageCode)
                )
            } else result
        }
    }

    /**
     * Base of the chain: a lower state rank sorts first.
     */
    private class RankComparator : Comparator<LanguageDto> {
        override fun compare(o1: LanguageDto, o2: LanguageDto): Int {
            return compareValues(o1.state.rank, o2.state.rank)
        }
    }

    /**
     * Compares localizedName only when rank and Wellaro support tie; the string order is
     * case-sensitive.
     */
    private class SortKeyComparator(private val base: Comparator<LanguageDto>) :
        Comparator<LanguageDto> {
        override fun compare(o1: LanguageDto, o2: LanguageDto): Int {
            val result = base.compare(o1, o2)

            return if (result == 0) {
                compareValues(o1.localizedName, o2.localizedName)
            } else result
        }
    }

    /**
     * The outermost comparator, so languageCode is the last tie-breaker. Entries with equal codes
     * keep their input order because sortedWith is stable.
     */
    private class CodeComparator(private val base: Comparator<LanguageDto>) : Comparator<LanguageDto> {
        override fun compare(o1: LanguageDto, o2: LanguageDto): Int {
            val result = base.compare(o1, o2)

            return if (result == 0) {
                compareValues(o1.languageCode, o2.languageCode)
            } else result
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The ItemType ordinal serves as the view type, and onCreateViewHolder maps it back: LANGUAGE
     * gets a language row, every other value a header row.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast requires both holder types created below to extend BaseLanguageViewHolder.
        val item = items[position]
        (holder as BaseLanguageViewHolder).bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ItemType.LANGUAGE.ordinal) {
            LanguageViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false),
                this,
                languagesViewListener,
                supportsWellaroSuggestions
            )
        } else {
            DescriptionHeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_language_header, parent, false)
            )
        }
    }

    /**
     * Reads the session id as a language tag and returns its language name in the default locale,
     * so "de-DE" gives "German"; null when there is no id.
     */
    fun getDownloadingLanguageName(): String? {
        return languagesViewListener.getId()?.let(Locale::forLanguageTag)?.displayLanguage
    }

    /**
     * Fixed header instances, so contains and indexOf on items find the same objects that init
     * inserted.
     */
    companion object {
        @JvmField val ENABLED_HEADER = LanguageHeader(
            R.string.languages_header_your_languages_description,
            R.string.languages_header_enabled_languages
        )
        internal val OTHER_HEADER = LanguageHeader(null, R.string.languages_header_other_languages)
        internal val MORE_HEADER = LanguageHeader(null, R.string.languages_header_more_languages)
        internal val YOUR_HEADER = LanguageHeader(
            R.string.languages_header_your_languages_description,
            R.string.languages_header_your_languages
        )
    }
}
