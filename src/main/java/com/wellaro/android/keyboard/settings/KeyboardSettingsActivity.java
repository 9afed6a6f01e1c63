/*
 * Shows the keyboard settings screen by placing a new KeyboardSettingsFragment in the
 * R.id.preferences container, tinting the action bar, and sending a tracking event each time the
 * activity is created; the Up button acts like Back.
 */
package com.wellaro.android.keyboard.settings;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.wellaro.android.keyboard.R;
import com.wellaro.tracking.Tracker;

public class KeyboardSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_settings);

        setupActionBar(getIntent());

        final Fragment keyboardSettingsFragment = new KeyboardSettingsFragment();
        // replace() swaps out any fragment the manager restored after recreation, so the container
        // holds only the fragment built here.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.preferences, keyboardSettingsFragment)
                .commit();
        // Fires on every onCreate, so a rotation or other recreation is tracked again.
        Tracker.Instance.getInstance(getApplicationContext()).trackKeyboardLookFeelClicked("settings");
    }

    private void setupActionBar(final Intent intent) {
        final ActionBar actionBar = getSupportActionBar();

        // getSupportActionBar() returns null when the theme supplies no action bar, and the colour
        // is then skipped.
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#15C39A")));
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Up is mapped to onBackPressed(), so it returns to the previous screen rather than to a
        // declared parent.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
