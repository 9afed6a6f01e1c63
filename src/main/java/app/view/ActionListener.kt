package app.view

/**
 * Callbacks for accepting, rejecting, cancelling or dismissing, one method each.
 */
interface ActionListener {
    fun onAccept()

    fun onReject()

    fun onCancel()

    fun onDismiss()
}
