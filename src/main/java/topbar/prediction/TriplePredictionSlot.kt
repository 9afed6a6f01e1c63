/*
 * Holds what the top bar's left, middle and right prediction slots show; EMPTY sets all three to
 * EmptyContent.
 */
package topbar.prediction

data class TriplePredictionSlot(
    val left: PredictionSlotContent,
    val middle: PredictionSlotContent,
    val right: PredictionSlotContent
) {
    companion object {
        val EMPTY = TriplePredictionSlot(
            PredictionSlotContent.EmptyContent,
            PredictionSlotContent.EmptyContent,
            PredictionSlotContent.EmptyContent
        )
    }
}
