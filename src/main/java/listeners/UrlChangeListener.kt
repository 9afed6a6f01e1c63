package listeners

/** Told of the address the ignored-apps screen's entry field holds. */
interface UrlChangeListener {
    fun onUrlChanged(url: String)
}
