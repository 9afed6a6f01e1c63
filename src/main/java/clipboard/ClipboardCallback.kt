package clipboard

/** Clicks of the clipboard suggestion in the top bar: the chip itself, or its dismiss button. */
interface ClipboardCallback {
    fun dismiss()
    fun onClick()
}
