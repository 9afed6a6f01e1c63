/*
 * Routes the user away from the splash screen once SplashViewModel finishes its startup work. When
 * setupFlow emits UpdateType.PlaystoreApp, a finished IME setup logs an app-launch event and opens
 * MainActivity. An unfinished setup sends the user to a welcome screen chosen by the
 * welcome-carousel experiment variant. Collection runs in lifecycleScope, so it stops when the
 * activity is destroyed.
 */
package com.wellaro.host

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.wellaro.host.welcome.WelcomeActivity
import com.wellaro.host.welcome.WelcomeCarouselActivity
import com.wellaro.tracking.gnar.event.Event
import experiments.Experiments
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigation.PermissionManager
import navigation.UpdateType

class SplashActivity : PermissionManager() {

    private val viewModel: SplashViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The filter drops the initial state, so nothing happens until the view model emits
        // PlaystoreApp.
        viewModel.setupFlow.filterIsInstance<UpdateType.PlaystoreApp>().onEach {
            val intent = viewModel.run {
                if (imeUtils.isSetupImeComplete) {
                    gnarTracker.trackEvent(Event.AppLaunchEvent(false))
                    Intent(this@SplashActivity, MainActivity::class.java)
                } else {
                    // Only TEST opens the carousel; CONTROL, a null variant and any other variant
                    // all open WelcomeActivity.
                    if (experimentVariant == Experiments.WelcomeCarouselExperiment.WelcomeCarouselVariant.CONTROL)
                        Intent(this@SplashActivity, WelcomeActivity::class.java)
                    else if (experimentVariant == Experiments.WelcomeCarouselExperiment.WelcomeCarouselVariant.TEST)
                        Intent(this@SplashActivity, WelcomeCarouselActivity::class.java)
                    else
                        Intent(this@SplashActivity, WelcomeActivity::class.java)
                }
            }
            startActivity(intent)
            // Finishing removes the splash from the back stack, so Back from the next screen does
            // not return here.
            finish()
        }.launchIn(lifecycleScope)
    }

    companion object {
        val startFlag = 0
    }
}
