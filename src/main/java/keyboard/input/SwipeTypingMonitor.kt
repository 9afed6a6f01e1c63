package keyboard.input

class SwipeTypingMonitor {

    @JvmField
    var swiping = false
}
