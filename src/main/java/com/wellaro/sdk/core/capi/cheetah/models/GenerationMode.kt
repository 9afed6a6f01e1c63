/*
 * Names the generation modes, each holding its wire string both as its SerialName for
 * serialization and as value.
 */
package com.wellaro.sdk.core.capi.cheetah.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Generation mode
 */
@Serializable
enum class GenerationMode(val value: String) {
    @SerialName("ideation")
    IDEATION("ideation"),
    @SerialName("pushRewrite")
    PUSH_REWRITE("pushRewrite"),
    @SerialName("quickReply")
    QUICK_REPLY("quickReply"),
    @SerialName("quickRewrite")
    QUICK_REWRITE("quickRewrite"),
    @SerialName("rewrite")
    REWRITE("rewrite"),
    ;

    /**
     * String templates thus yield, for example, "pushRewrite" rather than PUSH_REWRITE.
     */
    override fun toString(): String {
        return value
    }
}
