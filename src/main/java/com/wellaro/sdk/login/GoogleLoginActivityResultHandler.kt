package com.wellaro.sdk.login

import android.content.Context
import androidx.activity.result.ActivityResultCaller
import com.wellaro.infra.activity.ActivityResultHandler

/**
 * Starts Google's sign-in for a result; its context is the login screen's activity.
 */
class GoogleLoginActivityResultHandler(context: Context) : ActivityResultHandler(context as ActivityResultCaller)
