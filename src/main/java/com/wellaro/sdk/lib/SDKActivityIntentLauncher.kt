/*
 * Launcher that starts each intent directly from the given context; the callback passed to
 * register is not kept, so no ActivityResult comes back through it.
 */
package com.wellaro.sdk.lib

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.wellaro.infra.activity.ActivityIntentLauncher

internal class SDKActivityIntentLauncher : ActivityIntentLauncher {
    override fun register(activityResultCallback: ActivityResultCallback<ActivityResult>) {
    }

    override fun launch(context: Context, input: Intent) {
        context.startActivity(input)
    }
}
