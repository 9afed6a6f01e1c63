/*
 * Shows a screen with three tappable rows leading to the Google Play listing, an in-app feedback
 * screen or a web help page. onCreate registers this activity as the click listener for all three
 * rows, and onClick dispatches by view id. The store and help rows log a tracking event, open the
 * page and close this screen. The feedback row waits for a result.
 */
package com.wellaro.android.keyboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.wellaro.feedback.FeedbackActivity;
import com.wellaro.tracking.Tracker;

public class RateAppActivity extends AppCompatActivity implements View.OnClickListener{

    LinearLayout rate, feedback, support;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar returns null when the theme provides no action bar, which is why
        // setupActionBar checks for null before colouring it.
        setupActionBar();

        setContentView(R.layout.content_rate_app);

        rate = (LinearLayout)findViewById(R.id.btn_rate);
        rate.setOnClickListener(this);

        feedback = (LinearLayout)findViewById(R.id.btn_feedback);
        feedback.setOnClickListener(this);

        support = (LinearLayout)findViewById(R.id.btn_support);
        support.setOnClickListener(this);
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Drawable background = new ColorDrawable(Color.parseColor("#15C39A"));
            actionBar.setBackgroundDrawable(background);
        }
    }

    @Override
    public void onClick(View view) {

        switch(view.getId()) {
            case R.id.btn_rate:
                Tracker.Instance.getInstance(getApplicationContext()).rateUsClicked();
                final String appPackageName = "com.wellaro.android.keyboard";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));

                // Finishing right after launching removes this screen from the back stack, so
                // leaving the store page returns to the screen beneath it.
                finish();
                break;
            case R.id.btn_feedback:
                Intent feedback = new Intent(RateAppActivity.this, FeedbackActivity.class);
                startActivityForResult(feedback, 1000);
                break;
            case R.id.btn_support:
                Tracker.Instance.getInstance(getApplicationContext()).trackSupportClicked("rateUs");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.keyboardapp.example/hc/en-us/sections/115000185651-Keyboard-for-Android?mobile_site=true&utm_medium=internal&utm_source=android"));
                startActivity(intent);

                finish();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked. Only RESULT_OK closes this screen; a cancelled or
        // backed-out feedback screen leaves the user here to choose again.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
