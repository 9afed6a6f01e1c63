package onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.wellaro.auth.manager.AuthManager
import com.wellaro.widget.OnboardingActivity
import com.wellaro.widget.ui.settings.UnifiedMainCompanionActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import launch.AccountCheckedState
import launch.InitialLauncherState
import launch.LauncherState
import launch.ProductLauncher

/**
 * The assistant app's launcher: the account is followed (an anonymous user is made when none is
 * stored), then the companion screen opens once the assistant's accessibility service is on, the
 * onboarding before.
 */
class AppProductLauncher(private val authManager: AuthManager) : ProductLauncher {
    private val launcherState = MutableStateFlow<LauncherState>(InitialLauncherState)

    override fun state(): Flow<LauncherState> = launcherState

    override suspend fun checkAccountState() {
        authManager.subscribeForAuthChanges()
        launcherState.value = AccountCheckedState
    }

    override fun onCleared() = Unit

    fun getNextIntent(activity: Activity): Intent = Intent(
        activity,
        if (isAccessibilityServiceOn(activity)) UnifiedMainCompanionActivity::class.java else OnboardingActivity::class.java,
    )
}

/** Whether one of this app's accessibility services is turned on in the system settings. */
fun isAccessibilityServiceOn(context: Context): Boolean =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
        .orEmpty().split(':').any { it.startsWith(context.packageName + "/") }
