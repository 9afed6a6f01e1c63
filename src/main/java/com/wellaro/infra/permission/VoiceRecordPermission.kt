package com.wellaro.infra.permission

/** Whether the app may record audio for voice typing. */
interface VoiceRecordPermission {
    fun hasGrantedPermission(): Boolean
}
