/*
 * Downloads the locales of the given languages that the resource map lacks, one at a time, and
 * then reloads resources so the keyboard learns of them. It is handed to the resource provider as
 * a load callback. Once every download completes on the main thread, a reload is queued with a
 * LanguageUpdateCallback carrying the optional language; any failure is logged as an error
 * instead.
 */
package app.languages

import co.quavinia.fleksy.core.languages.KeyboardLanguage
import co.quavinia.fleksy.core.languages.LanguageResource
import com.wellaro.tracking.sumologic.SumoLogicTracker
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LanguagePreloader(
    val languages: List<KeyboardLanguage>,
    val switcher: LanguageSwitcher,
    val language: KeyboardLanguage?
) : (Map<String, LanguageResource>?) -> Unit {

    override fun invoke(resources: Map<String, LanguageResource>?) {

        // A null map counts as empty, so every language's locale is downloaded.
        val toLoad = languages.map { it.locale }
            .minus(resources?.keys.orEmpty())

        if (toLoad.isNotEmpty()) {
            // maxConcurrency 1 runs the downloads in sequence, and delayErrors false stops at the
            // first failure.
            Flowable.fromIterable(toLoad)
            .flatMapCompletable({ switcher.filesManager.download(it) }, false, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { switcher.resourceProvider.loadResources(LanguageUpdateCallback(switcher, language)) },
                { switcher.sumoLogicTracker.sendExceptionLog(SumoLogicTracker.LogLevel.ERROR, it.toString()) })
        }
    }
}
