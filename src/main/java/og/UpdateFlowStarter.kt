package og

import android.content.IntentSender

/** Starts the store's update flow from the IntentSender it hands over. */
interface UpdateFlowStarter {
    fun startUpdateFlow(intent: IntentSender)
}
