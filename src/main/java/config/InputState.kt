package config

/** The editor the keyboard serves: its app's package and the content types it accepts. */
data class InputState(val packageName: String?, val mimeTypes: List<String>) {
    companion object {
        @JvmField
        val DEFAULT = InputState(null, emptyList())
    }
}
