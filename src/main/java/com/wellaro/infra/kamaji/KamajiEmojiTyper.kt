package com.wellaro.infra.kamaji

/** Types emoji picked outside the keyboard's own panels into the text field. */
interface KamajiEmojiTyper {
    fun sendEmoji(emoji: String)
}
