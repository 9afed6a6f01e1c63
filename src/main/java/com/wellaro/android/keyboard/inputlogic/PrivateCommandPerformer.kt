package com.wellaro.android.keyboard.inputlogic

import android.os.Bundle

/**
 * Sends an editor its app-private commands (InputConnection.performPrivateCommand).
 */
interface PrivateCommandPerformer {
    fun performPrivateCommand(action: String, data: Bundle?): Boolean
}
