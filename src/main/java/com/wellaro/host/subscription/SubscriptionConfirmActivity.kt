package com.wellaro.host.subscription

import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.wellaro.android.keyboard.R

/**
 * Shown once a purchase went through (the upsell and the account screen start it, with the upsell's
 * placement as "EXTRA_PLACEMENT"): confirms the subscription; its button closes it.
 */
class SubscriptionConfirmActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.host_subscription_confirm)
        findViewById<Button>(R.id.host_subscription_confirm_button).setOnClickListener { finish() }
    }
}
