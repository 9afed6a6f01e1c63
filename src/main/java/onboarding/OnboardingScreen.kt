package onboarding

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModelProvider
import com.wellaro.widget.OnBoardingViewModel
import com.wellaro.widget.OnboardingActivity
import com.wellaro.widget.R
import com.wellaro.widget.launcher.LauncherActivity
import pages.AccessibilityPageState
import pages.OnboardingPage
import pages.PermissionPageState
import permission.PermissionType

/**
 * The onboarding's current page, its text and its button (Android views): get started, allow the
 * display over other apps, turn the accessibility service on, then back to the launcher. A
 * permission's button opens its system settings until the permission is given, then goes on.
 */
@Composable
fun OnboardingScreen(activity: OnboardingActivity) {
    val viewModel = ViewModelProvider(activity)[OnBoardingViewModel::class.java]
    val page = viewModel.getCurrentState().page
    fun goTo(next: OnboardingPage) = viewModel.setCurrentState(viewModel.getCurrentState().copy(page = next))
    AndroidView(
        factory = { context ->
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(TextView(context))
                addView(Button(context))
            }
        },
        update = { layout ->
            val (title, action) = when (page) {
                OnboardingPage.GetStarted -> R.string.onboarding_get_started_title to R.string.onboarding_get_started
                OnboardingPage.Overlay -> R.string.onboarding_overlay_title to R.string.onboarding_allow
                OnboardingPage.Accessibility -> R.string.onboarding_accessibility_title to R.string.onboarding_turn_on
                OnboardingPage.Complete -> R.string.onboarding_complete_title to R.string.onboarding_done
            }
            (layout.getChildAt(0) as TextView).setText(title)
            (layout.getChildAt(1) as Button).apply {
                setText(action)
                setOnClickListener {
                    when (page) {
                        OnboardingPage.GetStarted -> {
                            viewModel.setPageState(PermissionPageState)
                            goTo(OnboardingPage.Overlay)
                        }
                        OnboardingPage.Overlay -> {
                            viewModel.trackPermissionButtonClick(PermissionType.OVERLAY)
                            if (Settings.canDrawOverlays(activity)) {
                                viewModel.setPageState(AccessibilityPageState)
                                goTo(OnboardingPage.Accessibility)
                            } else {
                                activity.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName)))
                            }
                        }
                        OnboardingPage.Accessibility -> {
                            viewModel.trackPermissionButtonClick(PermissionType.ACCESSIBILITY)
                            if (isAccessibilityServiceOn(activity)) {
                                viewModel.setPageState(PermissionPageState)
                                goTo(OnboardingPage.Complete)
                            } else {
                                activity.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
                            }
                        }
                        OnboardingPage.Complete -> {
                            activity.startActivity(Intent(activity, LauncherActivity::class.java))
                            activity.finish()
                        }
                    }
                }
            }
        },
    )
}
