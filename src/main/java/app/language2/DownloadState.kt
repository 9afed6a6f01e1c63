/*
 * Lists the download states published through LanguageManager's flow, where Idle is the initial
 * value and Failed carries only the error.
 */
package app.language2

import app.language4.LanguageItem

sealed interface DownloadState {
    object Idle : DownloadState
    data class Started(val language: LanguageItem.LanguageDto) : DownloadState
    data class ProgressUpdate(val language: LanguageItem.LanguageDto) : DownloadState
    data class Finished(val language: LanguageItem.LanguageDto) : DownloadState
    data class Failed(val error: Throwable) : DownloadState
}
