/*
 * Shows subscription details passed in the launching intent's extras: the subscription type and
 * the customer-since date. Each row is made visible only when its extra is present. The date is
 * reformatted from "MMM dd, yyyy HH:mm:ss" to "MM/dd/yyyy", and the raw string is shown when
 * parsing fails. Taps on links in the instructions text, and each time the screen is created, are
 * reported to Tracker.
 */
package com.wellaro.android.keyboard.subscription

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.wellaro.android.keyboard.R
import com.wellaro.tracking.Tracker
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class ManageSubscriptionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_manage_subscription)

        setupActionBar()

        val extras = intent.extras
        if (extras != null) {
            val `val` = extras.getString("SUBSCRIPTION_TYPE")
            // With no SUBSCRIPTION_TYPE extra, both type views keep the visibility set in the
            // layout.
            if (`val` != null) {
                findViewById<TextView>(R.id.type_title).visibility = View.VISIBLE
                findViewById<TextView>(R.id.type).visibility = View.VISIBLE
                findViewById<TextView>(R.id.type).text = `val`
            }
        }

        // set 'customer_since' value
        if (extras != null) {
            val customerSince = extras.getString("CUSTOMER_SINCE")
            if (customerSince != null) {
                findViewById<TextView>(R.id.member_since).visibility = View.VISIBLE
                findViewById<TextView>(R.id.since_date).visibility = View.VISIBLE

                // customerSince is in format "MMM dd, yyyy HH:mm:ss"
                // need to reformat to "MM/dd/yyyy"
                try {
                    // Parsing uses the device's default locale, so a month abbreviation in another
                    // language throws ParseException and falls through to showing the unformatted
                    // string.
                    val dfIncoming = SimpleDateFormat("MMM dd, yyyy HH:mm:ss", Locale.getDefault())
                    val dtDate = dfIncoming.parse(customerSince)

                    val dfExit = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
                    // If the result is null, the view keeps its layout text rather than the raw
                    // value.
                    if (dtDate != null) {
                        findViewById<TextView>(R.id.since_date).text = dfExit.format(dtDate)
                    }
                } catch (ex: ParseException) {
                    findViewById<TextView>(R.id.since_date).text = customerSince
                }
            }
        }

        // track clicks on links in the instructions text
        val instructionsTxt: TextView =findViewById<TextView>(R.id.instructions);
        // The handler calls super, so the link still opens normally; the override only records the
        // click and ignores the url.
        instructionsTxt.setMovementMethod(object : TextViewLinkHandler() {
            override fun onLinkClick(url: String) {
                Tracker.getInstance(applicationContext).trackAndroidSubscriptionButtonClick()
            }
        });

        // This runs on every onCreate, so a recreated activity reports again.
        Tracker.getInstance(applicationContext).trackManageSubscriptionButtonClick()
    }

    private fun setupActionBar() {
        val actionBar = supportActionBar
        // When the theme supplies no support action bar, no styling is applied.
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(ColorDrawable(Color.parseColor("#15C39A")))
            actionBar.setDisplayShowHomeEnabled(true)
        }
    }
}
