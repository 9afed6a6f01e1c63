/*
 * Downloads and deletes the dictionary file for each locale, stored under filesDir/dictionary as
 * main_<locale>.dict. Both functions build the same path. downloadDictionary returns early when
 * SupportedLanguages says no download is needed. Otherwise it hands the transfer to
 * downloadDictionaryFromS3, whose success and failure callbacks log the result and record tracking
 * events.
 */
package com.wellaro.android.keyboard.settings.languages

import android.content.Context
import com.wellaro.android.keyboard.settings.languages.db.Subtype
import com.wellaro.aws.downloadDictionaryFromS3
import com.wellaro.logging.FELoggerService
import com.wellaro.logging.Logger
import com.wellaro.tracking.Tracker
import java.io.File

private const val TAG = "DictionaryUtils"

fun downloadDictionary(context: Context, subtype: Subtype) {
    if (!SupportedLanguages.shouldDownloadDictionary(subtype)) {
        return
    }

    val dictionaryPath = File(context.filesDir, "dictionary")
    if (!dictionaryPath.exists()) {
        // Creates the folder the first time, so the download target's parent exists.
        dictionaryPath.mkdirs()
    }
    // For example, locale "en_US" gives main_en_US.dict.
    val fileName = "main_${subtype.locale}.dict"
    val fullPath = File(dictionaryPath, fileName)
    Tracker.getInstance(context).trackLanguageDictionaryDownloadStart()
    downloadDictionaryFromS3(context, fileName, fullPath,
            {
                Logger.dlocal(TAG, "Downloaded dictionary for ${subtype.locale}")
                Tracker.getInstance(context).trackLanguageDictionaryDownloadEnd()
            },
            {
                Logger.error(TAG, "Failed to downloaded dictionary for ${subtype.locale}")
                // Failures are also sent to FELoggerService, tagged "INFO".
                FELoggerService.sendMultilingualLog(context, "INFO",
                        "Failed to downloaded dictionary for ${subtype.locale}")
                Tracker.getInstance(context).trackLanguageDictionaryDownloadFail()
            }
    )
}

fun deleteDictionary(context: Context, subtype: Subtype) {
    val dictionaryPath = File(context.filesDir, "dictionary")
    val fileName = "main_${subtype.locale}.dict"
    // The boolean result of delete is ignored, so a file that does not exist is simply a no-op.
    File(dictionaryPath, fileName).delete()
}
