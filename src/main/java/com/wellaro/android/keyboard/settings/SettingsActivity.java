/*
 * Hosts the keyboard's preference screen, which is loaded from an XML resource, and reacts to
 * changes made on it. onCreate builds the screen, points the dictionary entry at either the online
 * dictionary list or a not-logged-in screen, and reports the launch to the tracker. While the
 * activity is resumed it listens to the shared preferences. Toggles for auto-correct, auto-caps
 * and double-space period are reported to the tracker, turning on the contact-names switch starts
 * a READ_CONTACTS request, and a dialect change is sent to the auth manager. The contact-names
 * switch is reset to the actual permission state on each resume and after each permission result.
 */
package com.wellaro.android.keyboard.settings;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import android.view.MenuItem;
import android.widget.ListView;

import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.onlinedictionary.NotLoggedInActivity;
import com.wellaro.android.keyboard.onlinedictionary.OnlineDictionaryListActivity;
import com.wellaro.android.keyboard.onlinedictionary.OnlineDictionaryUtils;
import com.wellaro.android.keyboard.utils.ApplicationUtils;
import com.wellaro.android.keyboard.utils.FragmentUtils;
import com.wellaro.auth.AuthManager;
import com.wellaro.tracking.Tracker;

/**
 * Displays the IME preferences inside the input method setting.
 */
public final class SettingsActivity extends AppCompatPreferenceActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback,
        SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String EXTRA_ENTRY_KEY = "entry";

    public static final String EXTRA_ENTRY_VALUE_APP_ICON = "app_icon";
    public static final String EXTRA_ENTRY_VALUE_LONG_PRESS_COMMA = "long_press_comma";
    public static final String EXTRA_ENTRY_VALUE_NOTICE_DIALOG = "important_notice";
    public static final String EXTRA_ENTRY_VALUE_SYSTEM_SETTINGS = "system_settings";

    /**
     * Boolean extra read in setupActionBar. When it is absent it defaults to true, so the up arrow
     * shows unless the caller passes false.
     */
    public static final String EXTRA_SHOW_HOME_AS_UP = "show_home_as_up";

    /**
     * Set only when an action bar exists; otherwise it stays false, so the home item is never
     * treated as a request to finish.
     */
    private boolean mShowHomeAsUp;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        setupActionBar(intent);
        // Must run before the findPreference calls below, since they look up keys defined by this
        // resource.
        addPreferencesFromResource(R.xml.prefs_screen_preferences);
        getPreferenceScreen().setTitle(ApplicationUtils.getActivityTitleResId(this, SettingsActivity.class));

        Preference pref = findPreference(getString(R.string.pref_delete_dictionary));
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent;
                // Login state is checked on each click rather than once at creation, so logging in
                // or out while this screen is open changes the target activity.
                if (AuthManager.getInstance(SettingsActivity.this).isLoggedIn()) {
                    intent = new Intent(SettingsActivity.this, OnlineDictionaryListActivity.class);
                } else {
                    intent = new Intent(SettingsActivity.this, NotLoggedInActivity.class);
                }
                startActivity(intent);
                return true;
            }
        });

        ListView listView = (ListView) findViewById(android.R.id.list);
        listView.setBackgroundColor(Color.WHITE);
        listView.setDivider(null);

        Tracker.Instance.getInstance(getApplicationContext()).trackSettingsLaunch();
        OnlineDictionaryUtils.init(this);
    }

    private void setupActionBar(Intent intent) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#15C39A")));
        }

        if (actionBar != null) {
            mShowHomeAsUp = intent.getBooleanExtra(EXTRA_SHOW_HOME_AS_UP, true);
            actionBar.setDisplayHomeAsUpEnabled(mShowHomeAsUp);
            actionBar.setHomeButtonEnabled(mShowHomeAsUp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The home item closes this screen only when the up arrow was enabled; in every other case
        // the item goes to the superclass.
        if (mShowHomeAsUp) {
            final int itemId = item.getItemId();
            if (itemId == android.R.id.home) {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean contactsAllowByDefault;
        // The stored switch value is overwritten from the real permission state on every resume.
        // For example, if the permission was revoked in system settings, the switch turns off when
        // the user returns.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            contactsAllowByDefault = true;
        } else {
            contactsAllowByDefault = false;
        }
        PreferenceManager.getDefaultSharedPreferences(this).
                edit().putBoolean("pref_suggest_contact_names", contactsAllowByDefault).commit();
        SwitchPreference contactsPreference = (SwitchPreference) findPreference("pref_suggest_contact_names");
        contactsPreference.setChecked(contactsAllowByDefault);
        // Registered after the commit above, so that forced write never reaches
        // onSharedPreferenceChanged and cannot start a permission request by itself. It is paired
        // with the unregister in onPause.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Changes made while the screen is not in the foreground trigger no tracking, permission
        // prompt or dialect update.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean isValidFragment(final String fragmentName) {
        // The decision about which fragment class names may be loaded into this activity is
        // delegated.
        return FragmentUtils.isValidFragment(fragmentName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request delivers empty results
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        ((SwitchPreference) findPreference("pref_suggest_contact_names")).setChecked(granted);
        // Persists the same value the switch shows, so a denied or interrupted request leaves the
        // preference false.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_suggest_contact_names",
                granted).commit();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each tracked toggle reads its new value with false as the default, so a key that has
        // been removed is reported as off.
        switch (key) {
            case "pref_key_auto_correction":
                Tracker.Instance.getInstance(getApplicationContext()).trackAutoCorrect(sharedPreferences.getBoolean(key, false));
                break;
            case "auto_cap":
                Tracker.Instance.getInstance(getApplicationContext()).trackAutoCaps(sharedPreferences.getBoolean(key, false));
                break;
            case "pref_key_use_double_space_period":
                Tracker.Instance.getInstance(getApplicationContext()).trackDoubleSpacePeriod(sharedPreferences.getBoolean(key, false));
                break;
            case "pref_suggest_contact_names":
                // Acts only when the switch has just turned on and the permission is missing.
                // Turning it off, or turning it on with the permission already granted, does
                // nothing here.
                if (key.equals("pref_suggest_contact_names") && sharedPreferences.getBoolean("pref_suggest_contact_names", false)
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    // When the system asks for a rationale, as after an earlier denial, an
                    // explanation dialog comes first and its Ok button sends the request;
                    // otherwise the request is sent directly. In both cases the answer arrives in
                    // onRequestPermissionsResult, which then sets the switch.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                        new AlertDialog.Builder(this).setMessage("Wellaro needs access to read your contact names and surnames for the sole purpose of auto-correct suggestions. This information enables us to recognize that the spelling of these names are not errors, which is a better user experience. We ignore all other information from the contact list.")
                                .setIcon(R.drawable.wellaro_settings_g)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(SettingsActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 100);
                                    }
                                }).show();
                    } else {
                        ActivityCompat.requestPermissions(SettingsActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 100);
                    }
                }
                break;
            case "pref_dialects":
                // The dialect is sent from a new background thread, so the call does not block the
                // main thread. The value read defaults to an empty string when the key is unset.
                Thread thread = new Thread() {
                    public void run() {
                        AuthManager.getInstance(SettingsActivity.this).doSetDialect(sharedPreferences.getString(key, ""));
                    }
                };
                thread.start();
                break;
            default:
                break;
        }
    }
}
