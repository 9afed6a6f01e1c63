package app.engine

import app.language2.LanguageSource
import app.language3.LanguageDownloadUpdater
import app.language3.LanguageListLoader
import app.languagedata.LanguageData
import app.rx.RxCallbackAdapter

/**
 * Only the selection reason and the listener accept null; all other parameters are non-null.
 */
interface LanguageEngine {
    fun request(from: String, to: String, source: LanguageSource.SelectionReason?)
    fun send(event: String, text: String)
    fun getId(): String
    fun observe(key: String, value: LanguageDownloadUpdater)
    fun setListener(value: LanguageListLoader?)
    fun transform(code: String): String
    fun createSession(dto: LanguageData.LanguageDto): RxCallbackAdapter
}
