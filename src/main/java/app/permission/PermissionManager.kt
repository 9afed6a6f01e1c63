package app.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.intentfilter.androidpermissions.models.DeniedPermissions

/**
 * Answers permission requests from the permissions the app holds: all held calls onGranted,
 * otherwise onDenied names the missing ones.
 */
class PermissionManager private constructor(private val context: Context) {

    interface Callback {
        fun onGranted()

        fun onDenied(deniedPermissions: DeniedPermissions)
    }

    fun requestPermissions(permissions: List<String>, callback: Callback) {
        val denied = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (denied.isEmpty()) callback.onGranted() else callback.onDenied(DeniedPermissions(denied))
    }

    companion object {
        @Volatile
        private var instance: PermissionManager? = null

        @JvmStatic
        fun getInstance(context: Context): PermissionManager =
            instance ?: synchronized(this) {
                instance ?: PermissionManager(context.applicationContext).also { instance = it }
            }
    }
}
