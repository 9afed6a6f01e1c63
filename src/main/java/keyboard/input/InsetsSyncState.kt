package keyboard.input

class InsetsSyncState {

    @JvmField
    var changed = false
}
