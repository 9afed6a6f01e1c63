package navigation

import android.content.Context
import android.content.Intent
import com.wellaro.widget.ui.settings.UnifiedMainCompanionActivity

/** Leaves the onboarding for the assistant's companion screen. */
class OnboardingNavigator(private val context: Context) {
    fun closeOnboarding() {
        context.startActivity(
            Intent(context, UnifiedMainCompanionActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}
