/*
 * Turns a stream of word suggestions into a stream of synonym lists and a stream of title words,
 * and relays picks from the most recent synonym list. The constructor subscribes to outWordStream
 * twice: once to filter synonym replacements and once to extract the typed word. An internal
 * subscription caches each emitted synonym list, and onItemClickedAt uses that cache to turn a
 * position into an item on pickedSuggestedWordInfoStream. The subscriptions are gathered in one
 * CompositeDisposable.
 */
package com.wellaro.android.keyboard.toppanel.viewmodels

import com.wellaro.android.keyboard.SuggestedWords.SuggestedWordInfo
import com.wellaro.android.keyboard.toppanel.suggestions.models.WordSuggestion
import com.wellaro.mobile.core.Replacement

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class SynonymViewModel(outWordStream: Observable<WordSuggestion>) {

    val synonymStream: Subject<List<SuggestedWordInfo>> = PublishSubject.create()
    val synonymTitleStream: Subject<String> = PublishSubject.create()
    private val disposable = CompositeDisposable()
    private var pickedSuggestedWordInfoEmitter: ObservableEmitter<SuggestedWordInfo>? = null
    private var currentSynonymSuggestion: List<SuggestedWordInfo>? = null

    /**
     * Observable.create runs this lambda on every subscription, so each new subscriber overwrites
     * the stored emitter. Only the latest subscriber receives picks.
     */
    val pickedSuggestedWordInfoStream: Observable<SuggestedWordInfo> = Observable
            .create<SuggestedWordInfo> { emitter -> pickedSuggestedWordInfoEmitter = emitter }

    init {
        // Subscribing here ensures the emitter exists before any click can arrive.
        pickedSuggestedWordInfoStream.subscribe()
        disposable.add(outWordStream
                .map { wordSuggestion ->
                    if (!wordSuggestion.isSourceEmpty) {
                        // This assumes that a non-empty source always carries non-null
                        // suggestedWords, since the !! throws otherwise.
                        wordSuggestion
                                .suggestedWords!!
                                .suggestedWordInfoList
                                .filter { wordSuggestionInfo ->
                                    wordSuggestionInfo.replacement?.replacementType == Replacement.Type.SYNONYM
                                }
                    } else {
                        // An empty list is emitted and cached, so clicks that arrive after an
                        // empty source are ignored.
                        emptyList()
                    }
                }.subscribe { synonymStream.onNext(it) })

        synchronized(this) {
            disposable.add(synonymStream
                    .subscribe { suggestedWordInfoList -> currentSynonymSuggestion = suggestedWordInfoList })
        }

        // A missing typed word maps to an empty string, so the title stream still emits once per
        // suggestion.
        disposable.add(outWordStream.map { it.suggestedWords?.typedWordInfo?.word ?: "" }
                .subscribe { word -> synonymTitleStream.onNext(word) })
    }

    @Synchronized
    fun onItemClickedAt(position: Int) {
        val currentSuggestion = currentSynonymSuggestion

        // A click is ignored when no list is cached yet, when the emitter is missing or disposed,
        // or when the position is out of range. For example, with two items, position 2 or -1 does
        // nothing.
        if (currentSuggestion != null
                && pickedSuggestedWordInfoEmitter?.isDisposed == false
                && position < currentSuggestion.size && position >= 0) {
            pickedSuggestedWordInfoEmitter?.onNext(currentSuggestion[position])
        }
    }

}
