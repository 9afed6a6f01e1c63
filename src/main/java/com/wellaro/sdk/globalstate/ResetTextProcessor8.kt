/*
 * Sends an INFO-level text processor log through the manager's SumoLogic tracker, recording a
 * reset and whether the user is anonymous.
 */
package com.wellaro.sdk.globalstate

import com.wellaro.auth.user.UserInfo
import com.wellaro.tracking.sumologic.SumoLogicTracker

private fun GlobalStateManager.resetTextProcessor8(userInfo: UserInfo) {
    sumoLogicTracker.sendTextProcessorLog(
        SumoLogicTracker.LogLevel.INFO,
        "Message: Reset TP. Anonymous: ${userInfo.isAnonymous}"
    )
}
