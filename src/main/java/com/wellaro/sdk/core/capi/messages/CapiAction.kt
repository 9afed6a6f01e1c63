/*
 * Enumerates the action names that tag socket messages, each constant holding its wire string both
 * as the `action` property and as its serial name.
 */
package com.wellaro.sdk.core.capi.messages

import kotlinx.serialization.SerialName

enum class CapiAction(val action: String) {
    @SerialName("start")
    Start("start"),
    @SerialName("finished")
    Finished("finished"),
    @SerialName("alert")
    Alert("alert"),
    @SerialName("submit_ot")
    SubmitOt("submit_ot"),
    @SerialName("remove")
    Remove("remove"),
    /**
     * The wire name differs from the constant name here: Tone is sent and read as "emotions".
     */
    @SerialName("emotions")
    Tone("emotions"),
    @SerialName("pong")
    Pong("pong"),
    @SerialName("error")
    Error("error"),
    @SerialName("feedback")
    Feedback("feedback"),
    @SerialName("option")
    Option("option"),
    @SerialName("cheetah")
    Cheetah("cheetah"),
    /**
     * Colon-prefixed names group the cheetah sub-actions under one namespace.
     */
    @SerialName("cheetah:chunk")
    CheetahChunk("cheetah:chunk"),
    @SerialName("cheetah:error")
    CheetahError("cheetah:error"),
    @SerialName("cheetah:result")
    CheetahResult("cheetah:result"),
    @SerialName("cheetah:setContext")
    CheetahSetContext("cheetah:setContext"),
    @SerialName("cheetah:setUserState")
    CheetahSetUserState("cheetah:setUserState"),
}
