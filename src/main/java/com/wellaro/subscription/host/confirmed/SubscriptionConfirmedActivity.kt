/*
 * Shows the confirmation screen after a subscription or trial starts, keyed by the billing
 * placement read from the launch intent. The placement selects the title and is stored on the view
 * model with the initial UI state before the Compose content is set. It is passed back on a back
 * press so the view model decides how the screen closes.
 */
package com.wellaro.subscription.host.confirmed

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.wellaro.subscription.BillingConstants.BillingPlacement
import com.wellaro.subscription.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
public class SubscriptionConfirmedActivity : AppCompatActivity() {

    private val viewModel: SubscriptionConfirmedViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // The intent must carry a BillingPlacement under EXTRA_PLACEMENT; a missing value throws
        // on either branch.
        val placement = when {
            SDK_INT >= TIRAMISU -> intent.getSerializableExtra(EXTRA_PLACEMENT, BillingPlacement::class.java)!!
            else -> intent.getSerializableExtra(EXTRA_PLACEMENT) as BillingPlacement
        }

        // The two CTA placements get the trial title, matching the two that receive a next intent
        // when the view model handles a close.
        val title = when (placement) {
            BillingPlacement.START_TRIAL_FROM_TOOLBAR_CTA,
            BillingPlacement.START_TRIAL_FROM_WRITING_DASHBOARD_CTA -> R.string.trial_success_dialog_title

            BillingPlacement.START_TRIAL_FROM_SETTINGS,
            BillingPlacement.START_TRIAL_FROM_TOOLBAR_NOTIFICATION,
            BillingPlacement.START_TRIAL_FROM_WRITING_GOALS_DRAWER,
            BillingPlacement.OTHER -> R.string.outcome_premium_success_page_title
        }

        viewModel.placement = placement
        viewModel.uiState.value = SubscriptionConfirmedScreenUiState(viewModel.placement, title)

        setContent {
            SubscriptionConfirmedScreen(viewModel)
        }
    }

    override fun onBackPressed() {
        viewModel.onCloseClicked(viewModel.placement)
    }

    public companion object {
        private const val EXTRA_PLACEMENT = "EXTRA_PLACEMENT"
    }
}
