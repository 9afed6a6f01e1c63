/*
 * Serves as the top-level settings menu. On creation it gives the action bar a custom header,
 * inflates a layout with six clickable rows and registers itself as the click listener for each
 * row. Each click is routed by view id. Five rows open another in-app screen: keyboard settings,
 * general settings, account, feedback or about. The support row records a tracking event and then
 * asks the system to open a help web page. The action bar's home item returns through the normal
 * back behaviour.
 */
package com.wellaro.android.keyboard.settings;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.wellaro.android.keyboard.R;
import com.wellaro.feedback.FeedbackActivity;
import com.wellaro.tracking.Tracker;

public class WellaroSettingsActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        setContentView(R.layout.activity_wellaro_settings);
        ((LinearLayout) findViewById(R.id.keyboard_settings)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.wellaro_settings)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.account)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.feedback)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.support)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.about)).setOnClickListener(this);
    }

    /**
     * Set up the support action bar, if there is one.
     */
    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#15C39A")));
            // Passing only DISPLAY_SHOW_CUSTOM clears the other display flags, so the title and
            // home areas are hidden and only the header layout set on the next line is shown.
            actionBar.setDisplayOptions(androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.settings_main_page_header_layout);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        // The action bar's home item is handled as a back press. Returning true marks it consumed,
        // so the superclass never sees it.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Rows are matched by their resource ids. A click from any other view matches no case and
        // does nothing.
        switch (v.getId()) {
            case R.id.keyboard_settings: {
                startActivity(new Intent(this, KeyboardSettingsActivity.class));
                break;
            }
            case R.id.wellaro_settings: {
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            }
            case R.id.account: {
                startActivity(new Intent(this, AccountActivity.class));
                break;
            }
            case R.id.feedback: {
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            }
            case R.id.about: {
                startActivity(new Intent(this, AboutActivity.class));
                break;
            }
            case R.id.support: {
                // The event is logged before the intent is sent. It is therefore recorded even if
                // no installed app can open the link and startActivity throws.
                Tracker.Instance.getInstance(getApplicationContext()).trackSupportClicked("preferences");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://support.example/hc/en-us/sections/115000185651-keyboard-for-android?mobile_site=true&utm_medium=internal&utm_source=android")));
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case 100: {
                if (grantResults.length > 0) {
                    int permissionCheck = grantResults[0];
                }
            }
        }
    }
}
