package com.wellaro.infra.activity

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import com.wellaro.infra.permission.VoiceRecordPermission

class WellaroVoicePermission(private val context: Context) : VoiceRecordPermission {
    override fun hasGrantedPermission(): Boolean =
        context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
}
