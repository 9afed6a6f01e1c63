package com.wellaro.host.rate

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.billing.ui.RateAppBinding
import app.rate.BaseActivity
import app.rate.RateAppDirection
import app.rate.RateAppDirectionsCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RateAppActivity : BaseActivity() {

    private val viewModel: RateAppViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding  = RateAppBinding.inflate(layoutInflater).apply {
            viewModel = this@RateAppActivity.viewModel
        }
        setContentView(binding.root)

        // Each direction opens its page or the main screen's feedback, then closes the screen.
        // Collection runs only while the activity is at least started.
        viewModel
            .events
            .onEach { RateAppDirectionsCollector(this).emit(it as RateAppDirection) }
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .launchIn(lifecycleScope)
    }
}
