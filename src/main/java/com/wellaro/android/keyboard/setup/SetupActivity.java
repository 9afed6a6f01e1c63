/*
 * A pass-through launch screen that shows nothing itself: on creation it starts crash reporting,
 * records a guide launch event, then opens the login activity and finishes itself.
 */
package com.wellaro.android.keyboard.setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.wellaro.android.keyboard.login.WellaroKeyboardLoginActivity;
import com.wellaro.tracking.Tracker;

import io.fabric.sdk.android.Fabric;

public final class SetupActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());

        Tracker.Instance.getInstance(getApplicationContext()).trackGuideLaunch();

        Intent intent = new Intent();
        intent.setClass(this, WellaroKeyboardLoginActivity.class);
        // With NEW_TASK plus CLEAR_TOP, an existing login instance has the activities above it
        // closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        if (!isFinishing())
            finish();
    }
}
