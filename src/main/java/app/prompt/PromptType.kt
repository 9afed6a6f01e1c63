/*
 * Lists the top-bar prompts and classifies each as blocking; RequestUpdate carries the update
 * group and the AppUpdateInfo used to start that update.
 */
package app.prompt

import app.inappupdate.CodeGroup

sealed interface PromptType {

    // Install-Update and the immediate update groups (Four, Five) are not blocking; every other prompt is.
    fun isBlocking(): Boolean {
        // Both whens are exhaustive expressions, so a new prompt type or CodeGroup must be
        // classified here to compile.
        return when (this) {
            NoPrompt -> true
            RateApp -> true
            InstallUpdate -> false
            is RequestUpdate -> {
                when (updateType) {
                    CodeGroup.ZeroOneGroup, CodeGroup.NegativeGroup, CodeGroup.TwoThreeGroup -> true
                    CodeGroup.FourGroup, CodeGroup.FiveGroup -> false
                }
            }
        }
    }

    object NoPrompt : PromptType

    object RateApp : PromptType

    object InstallUpdate : PromptType

    data class RequestUpdate(
        val updateType: CodeGroup,
        val updateInfo: com.google.android.play.core.appupdate.AppUpdateInfo
    ) : PromptType
}
