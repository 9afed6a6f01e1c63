package keyboard.input

/** Told by the input view when a finger goes down on it, before the touch reaches its children. */
interface InputViewListener {
    fun onInputViewFocusRequest()
}
