/*
 * Shows the About screen: a version line, privacy and terms links, and extra diagnostic lines when
 * a preference flag is set. onCreate wires both links to onClick, which picks the target URI by
 * view id and opens it with ACTION_VIEW. Any options item, including the up arrow, closes the
 * screen.
 */
package com.wellaro.android.keyboard.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.wellaro.android.keyboard.R;
import com.wellaro.tracking.Tracker;
import com.wellaro.utils.FeatureConfig;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Preference key that turns on the experiment-tag and dependency-version lines; it reads as
     * false when unset.
     */
    public static final String PREF_ADDITIONAL_INFO_ABOUT = "show_additional_about_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setupActionBar();

        TextView privacy = findViewById(R.id.privacy);
        privacy.setOnClickListener(this);

        TextView termsOfService = findViewById(R.id.terms_of_service);
        termsOfService.setOnClickListener(this);

        TextView version = findViewById(R.id.version);
        Tracker.Instance.getInstance(this).trackAboutTabLaunch();
        version.setText("Version: 1.9.20.3");

        final TextView experimentGroupTag = findViewById(R.id.experiment_group_tag);
        final TextView externalDependensiesVersion = findViewById(R.id.mspell_version);
        final SharedPreferences pref =
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (pref.getBoolean(PREF_ADDITIONAL_INFO_ABOUT, false)) {
            experimentGroupTag.setVisibility(View.VISIBLE);
            // Splits the feature group tag on runs of whitespace and keeps only tokens containing
            // "android", each followed by a space. For "web_x android_a android_b" the text
            // becomes "android_a android_b ", and a tag with no such token gives an empty line.
            String[] groupTagSplit = FeatureConfig.groupTag.split("\\s+");
            String tagString = "";
            for (String tag : groupTagSplit) {
                if (tag.contains("android")) {
                    tagString = tagString + tag + " ";
                }
            }
            experimentGroupTag.setText(tagString);

            externalDependensiesVersion.setVisibility(View.VISIBLE);
            externalDependensiesVersion.setText("1.3.73");
        }
    }

    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        // The action bar is null when the theme provides none, so the colour is applied only if it
        // exists.
        if (actionBar != null) {
            Drawable colorDrawable = new ColorDrawable(Color.parseColor("#15C39A"));
            actionBar.setBackgroundDrawable(colorDrawable);
        }
    }

    @Override
    public void onClick(View v) {
        // Views other than the two links match no case and do nothing.
        switch (v.getId()) {
            case R.id.privacy:
                final Intent privacyIntent =
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_user"));
                startActivity(privacyIntent);
                break;
            case R.id.terms_of_service:
                final Intent tosIntent =
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/terms?utm_medium=internal&utm_source=android"));
                startActivity(tosIntent);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
