/*
 * Holds one captured typing session as immutable data: session settings, screen and keyboard
 * geometry, lists of key and timing values, prediction and autocorrect records, swipe traces, word
 * results and deletions. The code has no logic, and every field is a read-only val, so the data
 * class gives equality, hashing and copy by value.
 */
package co.quavinia.fleksy.core.testframework.models

import androidx.annotation.Keep

@Keep
data class DataCaptureModel (
    val startUnixTime: Long,
    val timeZone: Float,
    val language: String,
    val layout: String,
    val textField: String,
    val screenSizePx: Size,
    val keyboardArea: Bounds,
    val screenSizeMm: Size,
    val performances: List<Any>,
    val keyTypes: List<String>,
    val keyArea: List<Int>,
    val keyCode: List<Int>,
    val keyText: List<String>,
    val pressTimes: List<Long>,
    val releaseTimes: List<Long>,
    val positionX: List<Int>,
    val positionY: List<Int>,
    val positionEndX: List<Int>,
    val positionEndY: List<Int>,
    val keyPress: List<Location>,
    val keyPressEnd: List<Location>,
    val keyCenter: List<Location>,
    val keyBounds: List<Bounds>,
    val predictionTimes: List<Int>,
    val predictionLengths: List<Int>,
    val predictionWords: List<String>,
    val autocorrectTimes: List<Int>,
    val autocorrectLengths: List<Int>,
    val autocorrectOriginalWords: List<String>,
    val autocorrectWords: List<String>,
    val swipeData: List<SwipeCapture>,
    val wordsData: List<WordData>,
    val text: String,
    val deleteData: List<DeleteData>,
) {
    @Keep
    data class Location(val x: Float, val y: Float)

    @Keep
    data class Size(val width: Float, val height: Float)

    @Keep
    data class Bounds(val x: Float, val y: Float, val width: Float, val height: Float)

    @Keep
    data class SwipePoint(val x: Float, val y: Float, val l: String)

    /**
     * The points list holds the SwipePoint values recorded for this swipe.
     */
    @Keep
    data class SwipeCapture(
        val layout: String,
        val context: String,
        val candidate: String,
        val word: String,
        val selectedSuggestion: String,
        val timestamp: Long,
        val points: List<SwipePoint>,
    )

    @Keep
    data class WordData(
        val originalWord: String,
        val word: String,
        val autocorrection: Boolean,
        val autocorrectionType: String,
        val autocorrectionValue: Int,
        val prediction: Boolean,
        val swipe: Boolean,
        val linkedKeyId: Int,
        val timestamp: Long,
    )

    /**
     * The type field is a plain Int with no range checked here.
     */
    @Keep
    data class DeleteData(val word: String, val delete: String, val type: Int, val timestamp: Long)
}
