/*
 * Handles a choice in a single-choice language dialog. It marks the checked language as selected
 * in its group, sends the request to the adapter's listener and redraws the row. If the chosen
 * language still needs downloading, it starts a session through the same listener, and the
 * subscription is added to the adapter's disposables.
 */
package app.language3

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.language2.LanguageSource
import app.media2.LanguageSelectionConsumer
import app.language4.LanguageItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class DownloadDialogClickListener(
    private val item: LanguageGroupItem,
    private val owner: LanguageListAdapter,
    private val position: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // The cast assumes the dialog is an AlertDialog. The checked position must follow the
        // order of item.languages for the right entry to be selected.
        val columns = (di as AlertDialog).listView.checkedItemPosition
        // The lambda's i hides the click index. If nothing is checked the position is -1, so every
        // language ends up with isSelected false.
        item.languages.forEachIndexed { i, language -> language.isSelected = i == columns }
        val item = item.selectedLanguage
        owner.languagesViewListener.request(
            item.languageCode,
            item.currentLayout,
            LanguageSource.SelectionReason.UserSelected
        )
        owner.refreshItem(position)
        // A session is created only for a language that is not yet downloaded. The attempt fails
        // after one minute. Completion goes to LanguageSwitchTask and each progress value to
        // LanguageSelectionConsumer.
        if (!item.isDownloaded) {
            // The state is saved here so the error handler can restore it when the session fails
            // or times out.
            val previousState = item.state
            item.state = LanguageItem.LanguageDto.LanguageState.DOWNLOADING
            owner.disposables.add(
                owner.languagesViewListener.createSession(item)
                    .timeout(1, TimeUnit.MINUTES)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(LanguageSwitchTask(owner, item, position))
                    .subscribe(
                        LanguageSelectionConsumer(
                            position,
                            item,
                            owner
                        ),
                        { _ ->
                            item.state = previousState
                            // Redrawing here removes the downloading state the row showed while
                            // the session ran.
                            owner.refreshItem(position)
                        }
                    )
            )
        }
    }

}
