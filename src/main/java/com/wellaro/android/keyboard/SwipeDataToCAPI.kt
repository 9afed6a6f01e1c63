/*
 * Holds one swipe record with feedback, text, before and after strings, pname and latency. Each
 * value dropped through ignoreCurrentSwipeWord is kept in ignoredWordList.
 */
package com.wellaro.android.keyboard

import java.util.ArrayList

data class SwipeDataToCAPI(
        var swipeDataFeedback: SwipeDataFeedback,
        val text: String,
        var before: String,
        var after: String,
        val pname: String,
        val latency: Long) {

    /**
     * Declared in the class body, so it takes no part in equals, hashCode, toString or copy.
     */
    val ignoredWordList = ArrayList<String>()

    fun isSwipeDataFeebackAccept(): Boolean {
        return (swipeDataFeedback == SwipeDataFeedback.ACCEPT)
    }

    /**
     * The after value is stored before it is cleared, so a second call with no update in between
     * adds an empty string.
     */
    fun ignoreCurrentSwipeWord() {
        swipeDataFeedback = SwipeDataFeedback.IGNORE
        ignoredWordList.add(after)
        after = ""
    }

    fun updateAfterString(newAfter: String) {
        after = newAfter
    }

    enum class SwipeDataFeedback {
        ACCEPT, IGNORE
    }
}
