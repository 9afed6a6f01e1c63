/*
 * Main settings activity. Unless a sub screen was requested, it builds the preference list from
 * XML, hides rows whose features are turned off, and routes the delete-dictionary row by login
 * state. On each resume the contact-names switch is forced to match the READ_CONTACTS permission,
 * and the change listener is registered only after that write. The listener then reacts while the
 * activity is resumed. Turning contact names on asks for the permission, and turning
 * personalization off asks for confirmation before resetting. Other switches are tracked, and
 * dialect changes are sent on a background thread.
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
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.inputlogic.InputLogicImpl;
import com.wellaro.android.keyboard.onlinedictionary.NotLoggedInActivity;
import com.wellaro.android.keyboard.onlinedictionary.OnlineDictionaryListActivity;
import com.wellaro.android.keyboard.onlinedictionary.OnlineDictionaryUtils;
import com.wellaro.android.keyboard.utils.ApplicationUtils;
import com.wellaro.android.keyboard.utils.FragmentUtils;
import com.wellaro.auth.AuthManager;
import com.wellaro.softkeyboard.EmojiUtil;
import com.wellaro.tracking.Tracker;
import com.wellaro.utils.FeatureConfig;

public final class SettingsTabActivity extends com.wellaro.android.keyboard.settings.AppCompatPreferenceActivity implements ActivityCompat.OnRequestPermissionsResultCallback, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Boolean extra read in setupActionBar; when it is absent the up arrow is shown.
     */
    public static final String EXTRA_SHOW_HOME_AS_UP = "show_home_as_up";
    public static final String EXTRA_ENTRY_KEY = "entry";
    public static final String EXTRA_ENTRY_VALUE_LONG_PRESS_COMMA = "long_press_comma";
    public static final String EXTRA_ENTRY_VALUE_APP_ICON = "app_icon";
    public static final String EXTRA_ENTRY_VALUE_SYSTEM_SETTINGS = "system_settings";
    public static final String EXTRA_ENTRY_VALUE_NOTICE_DIALOG = "important_notice";

    /**
     * Set only when an action bar exists; otherwise it stays false and the home item falls through
     * to the superclass.
     */
    private boolean mShowHomeAsUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged on every onCreate, including when the activity is recreated.
        Tracker.Instance.getInstance(this).trackWellaroSettingsTabLaunch();
        final Intent intent = getIntent();
        // Runs before the sub-screen return, so sub screens also get the styled bar and the up
        // button.
        setupActionBar(intent);
        // A sub screen (FragmentUtils) opened from a row shows in place of the tab's own list.
        if (intent.hasExtra(EXTRA_SHOW_FRAGMENT)) return;

        // Same XML as SettingsFragment, so both screens show the same rows.
        addPreferencesFromResource(R.xml.prefs_screen_preferences);

        PreferenceScreen preferenceScreen = getPreferenceScreen();
        preferenceScreen.setTitle(ApplicationUtils.getActivityTitleResId(this, SettingsTabActivity.class));

        Preference deleteDict = findPreference(getString(R.string.pref_delete_dictionary));
        deleteDict.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent;

                // Checked on each click, so the destination follows the current login state.
                if (AuthManager.getInstance(SettingsTabActivity.this).isLoggedIn()) {
                    // User is already logged in, go to the list of words
                    intent = new Intent(SettingsTabActivity.this, OnlineDictionaryListActivity.class);
                } else {
                    // User is not logged in, go to the Not Logged In activity
                    intent = new Intent(SettingsTabActivity.this, NotLoggedInActivity.class);
                }

                startActivity(intent);

                return true;
            }
        });

        ListView listView = findViewById(android.R.id.list);
        listView.setBackgroundColor(Color.WHITE);
        // Removing the divider draws no separator lines between rows.
        listView.setDivider(null);

        OnlineDictionaryUtils.init(this);

        PreferenceManager.getDefaultSharedPreferences(this);
        // Each optional row is removed from the screen when its feature flag is off; its stored
        // value is left as it was.
        Preference simonPref = preferenceScreen.findPreference("pref_smart_synonyms");
        if (!FeatureConfig.isSynonymsEnabled()) {
            preferenceScreen.removePreference(simonPref);
        }
        Preference delaySimonPref = preferenceScreen.findPreference("pref_show_synonyms_after_delay");
        if (!FeatureConfig.isSynonymsAutoDelayEnabled()) {
            preferenceScreen.removePreference(delaySimonPref);
        }
        Preference swipePref = preferenceScreen.findPreference("pref_swipe_enabled");
        if (!FeatureConfig.isSwipeEnabled()) {
            preferenceScreen.removePreference(swipePref);
        }
        Preference personalizationPref = preferenceScreen.findPreference("pref_personalization_enabled");
        if (!FeatureConfig.isPersonalizationEnabled()) {
            preferenceScreen.removePreference(personalizationPref);
        }
        Preference emogeniePref = preferenceScreen.findPreference("pref_enable_tone");
        if(!FeatureConfig.isToneDetectionExperimentEnabled()) {
            preferenceScreen.removePreference(emogeniePref);
        }
    }

    private void setupActionBar(final Intent intent) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#15C39A")));
        }
        if (actionBar != null) {
            // Defaults to true, so callers must pass false explicitly to hide the up arrow.
            mShowHomeAsUp = intent.getBooleanExtra(EXTRA_SHOW_HOME_AS_UP, true /* default value */);
            actionBar.setDisplayHomeAsUpEnabled(mShowHomeAsUp);
            actionBar.setHomeButtonEnabled(mShowHomeAsUp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes this activity only when it was enabled; other items go to the
        // superclass.
        if (mShowHomeAsUp && item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns before registering the listener, which keeps registration paired with the same
        // check in onPause.
        if (getPreferenceManager() == null) return;
        boolean isGranted = false;
        // The granted permission decides the switch, whatever was stored before; revoking the
        // permission in system settings turns the switch off on the next resume.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            isGranted = true;
        }
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = mPrefs.edit();
        // Written synchronously with commit before the listener is registered below, so this sync
        // does not itself trigger a permission request.
        editor.putBoolean("pref_suggest_contact_names", isGranted).commit();
        final SwitchPreference contactsPreference = (SwitchPreference) findPreference("pref_suggest_contact_names");
        contactsPreference.setChecked(isGranted);
        // From here until onPause, switch changes reach onSharedPreferenceChanged.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getPreferenceManager() == null) return;
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean isValidFragment(String fragmentName) {
        return FragmentUtils.isValidFragment(fragmentName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // An interrupted request delivers no results; treat it as not granted
        final boolean isGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // The requestCode is not checked, so any permission result updates this switch. A denial
        // sets both the switch and the stored value back to false.
        final SwitchPreference contactsPreference = (SwitchPreference) findPreference("pref_suggest_contact_names");
        contactsPreference.setChecked(isGranted);
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean("pref_suggest_contact_names", isGranted).commit();
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Keys not listed are ignored. Boolean reads default to false when a key has been removed.
        switch (key) {
            case "pref_suggest_contact_names":
                if(key.equals("pref_suggest_contact_names")) {
                    boolean contactSuggestionsEnabled = sharedPreferences.getBoolean("pref_suggest_contact_names", false);
                    // Only switching on acts; switching off leaves the granted permission in
                    // place.
                    if (contactSuggestionsEnabled) {
                        // Request the contacts permission if it has not been granted yet
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            // Android returns true here after an earlier denial without "don't ask
                            // again", so the explanation is shown first and the request is made
                            // only after Ok.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                                new AlertDialog.Builder(this)
                                        .setMessage("Wellaro needs access to read your contact names and surnames for the sole purpose of auto-correct suggestions. This information enables us to recognize that the spelling of these names are not errors, which is a better user experience. We ignore all other information from the contact list.")
                                        .setIcon(R.drawable.wellaro_settings_g)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The result arrives in onRequestPermissionsResult,
                                                // which reads only grantResults.
                                                ActivityCompat.requestPermissions(SettingsTabActivity.this,
                                                        new String[]{Manifest.permission.READ_CONTACTS},
                                                        100);
                                            }
                                        })
                                        .show();
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.READ_CONTACTS},
                                        100);
                            }
                        }
                    }
                }
                break;
            case "pref_personalization_enabled":
                // Tracked before the dialog, so the off state is reported even if the user then
                // cancels.
                Tracker.Instance.getInstance(getApplicationContext()).trackPersonalizationToggle(sharedPreferences.getBoolean(key, false));
                // Only switching off asks for confirmation; switching on is only tracked.
                if (!(sharedPreferences.getBoolean(key, false))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(R.string.disable_personalization_alert);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Yes resets personalization and leaves the switch off.
                            InputLogicImpl.resetPersonalization();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel turns the switch back on in both the UI and storage. That
                            // write re-enters this method with true, which is then only tracked.
                            SwitchPreference fullPrivilege = (SwitchPreference) findPreference(key);
                            fullPrivilege.setChecked(true);
                            sharedPreferences.edit().putBoolean(key, true).apply();
                        }
                    });
                    builder.show();
                }
                break;
            case "pref_smart_synonyms":
                Tracker.Instance.getInstance(getApplicationContext()).trackSmartSynonymsToggle(sharedPreferences.getBoolean(key, false));
                break;
            case "pref_swipe_enabled":
                Tracker.Instance.getInstance(getApplicationContext()).trackSwipeToggle(sharedPreferences.getBoolean(key, false));
                break;
            case "pref_show_synonyms_after_delay":
                Tracker.Instance.getInstance(getApplicationContext()).trackSmartSynonymsDelayToggle(sharedPreferences.getBoolean(key, false));
                break;
            case "pref_enable_tone":
                // The tracker receives a string from resources rather than the boolean itself.
                String state = sharedPreferences.getBoolean(key, false) ? getString(R.string.TONE_ON) : getString(R.string.TONE_OFF);
                Tracker.Instance.getInstance(getApplicationContext()).trackEmogenieToggleClick(state);
                break;
            case "pref_key_auto_correction":
                Tracker.Instance.getInstance(getApplicationContext()).trackAutoCorrect(sharedPreferences.getBoolean(key, false));
                break;
            case "pref_suggest_emoji":
                Tracker.Instance.getInstance(getApplicationContext()).trackEmojiSuggestion(sharedPreferences.getBoolean(key, false));
                // Emoji preferences are refreshed after each toggle so they follow the new value.
                EmojiUtil.INSTANCE.updateEmojiPrefs(this);
                break;
            case "auto_cap":
                Tracker.Instance.getInstance(getApplicationContext()).trackAutoCaps(sharedPreferences.getBoolean(key, false));
                break;
            case "pref_key_use_double_space_period":
                Tracker.Instance.getInstance(getApplicationContext()).trackDoubleSpacePeriod(sharedPreferences.getBoolean(key, false));
                break;
            case "pref_dialects":
                // Sent off the main thread; a removed key sends the empty string.
                new Thread() {
                    @Override
                    public void run() {
                        AuthManager.getInstance(SettingsTabActivity.this).doSetDialect(sharedPreferences.getString(key, ""));
                    }
                }.start();
                break;
        }
    }
}
