/*
 * Callbacks handed to the suggestion strip and logo view for logo taps, alert actions, manual
 * suggestion picks and download retry.
 */
package com.wellaro.android.keyboard.toppanel

import com.wellaro.android.keyboard.SuggestedWords
import com.wellaro.icore.Alert

interface TopPanelListener {
    /**
     * A wellaro logo in top panel was tapped
     */
    fun wellaroLogoTapped(isToneTapped: Boolean = false)

    fun onApplyAlert(alert: Alert)
    fun onLongClickedAlert(alert: Alert)
    fun pickSuggestionManually(suggestionInfo: SuggestedWords.SuggestedWordInfo)
    fun retryDownloadComplete()
    fun swipeToIgnoreAlert(alert: Alert)
}
