/*
 * Declares a session engine contract: language requests with a reason, events, observers per key
 * or for the whole map, code transforms and session creation as an Observable<Int>.
 */
package app.engine

import app.language2.LanguageSource
import app.language4.LanguageItem
import io.reactivex.Observable

interface SessionEngine {
    fun request(from: String, to: String?, source: LanguageSource.SelectionReason)
    fun send(event: String, text: String?)
    fun getId(): String?
    fun observe(key: String, value: (LanguageSource.LocalLanguageResource?) -> Unit)
    fun setListener(value: (Map<String, LanguageSource.LocalLanguageResource>?) -> Unit)
    fun transform(code: String): String?
    fun createSession(dto: LanguageItem.LanguageDto): Observable<Int>
}
