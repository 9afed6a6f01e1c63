/*
 * Shows a settings companion screen with an account entry and an upgrade entry. The account entry
 * starts the injected intent, and the upgrade entry opens a subscription dialog. The upgrade
 * entry's visibility follows the view model's shouldShowUpgrade flow, collected in the activity's
 * lifecycle scope. On every resume the screen asks the view model to fetch subscription info and
 * eligibility again.
 */
package com.wellaro.widget.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import base.InjectActivity

import com.google.android.gms.ads
import com.wellaro.infra.experiment.Experimented
import com.wellaro.widget.R

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import placement.SubscriptionPlacement

import subscription.SubscriptionFragment

@AndroidEntryPoint
class UnifiedMainCompanionActivity : InjectActivity() {

    @Inject
    lateinit var experimented: Experimented

    @Inject
    lateinit var accountIntent: Intent

    private val viewModel by viewModels<UnifiedUpgradeViewModel>()

    override fun showSubscriptionFragment() {
        // The tag lookup keeps repeated taps from stacking a second dialog, so the tag here must
        // match the one passed to show below.
        if (supportFragmentManager.findFragmentByTag("SubscriptionFragment") == null) {
            val placement = SubscriptionPlacement.ALPACA_FROM_SETTINGS_SCREEN
            val fragment = SubscriptionFragment()
            val bundle = Bundle()
            // The placement travels as a Serializable argument under PARAM_PLACEMENT, which tells
            // the fragment which screen opened it.
            bundle.putSerializable("PARAM_PLACEMENT", placement)
            fragment.arguments = bundle
            fragment.show(supportFragmentManager, "SubscriptionFragment")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ads.show(this)
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_unified_main_companion)
        // The same injected intent instance is started on each tap.
        findViewById<View>(R.id.companion_account).setOnClickListener { startActivity(accountIntent) }
        val upgrade = findViewById<View>(R.id.companion_upgrade)
        upgrade.setOnClickListener { showSubscriptionFragment() }
        // The upgrade entry shows while the user may subscribe (a free user's eligibility).
        viewModel.shouldShowUpgrade.onEach { upgrade.isVisible = it }.launchIn(lifecycleScope)
    }

    override fun onResume() {
        super.onResume()

        // This runs on each resume, including the first one after onCreate, so both fetches repeat
        // whenever the screen returns to the foreground.
        viewModel.getSubscriptionInfo()
        viewModel.maybeGetSubscriptionEligibility()
    }
}
