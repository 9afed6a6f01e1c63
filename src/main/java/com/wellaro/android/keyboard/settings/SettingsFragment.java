/*
 * Backs a settings screen built from the shared preferences XML. It sends the delete-dictionary
 * row to the word list or the not-logged-in screen, depending on the login state at the time of
 * the click. It adds About and Help menu items when they are available. Between onResume and
 * onPause it listens for preference changes: selected switches are reported to the tracker, and a
 * changed dialect is pushed to the auth manager on a separate thread.
 */
package com.wellaro.android.keyboard.settings;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.onlinedictionary.NotLoggedInActivity;
import com.wellaro.android.keyboard.onlinedictionary.OnlineDictionaryListActivity;
import com.wellaro.android.keyboard.utils.ApplicationUtils;
import com.wellaro.android.keyboard.utils.FeedbackUtils;
import com.wellaro.auth.AuthManager;
import com.wellaro.tracking.Tracker;

public final class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Item ids checked in onOptionsItemSelected; all items share the single group id 0.
     */
    private static final int NO_MENU_GROUP = 0;
    private static final int MENU_ABOUT = 1;
    private static final int MENU_HELP_AND_FEEDBACK = 2;

    @Override
    public void onCreate(final Bundle fragmentArgs) {
        super.onCreate(fragmentArgs);
        // Without this flag the host never calls onCreateOptionsMenu for this fragment, so neither
        // menu item would appear.
        setHasOptionsMenu(true);

        addPreferencesFromResource(R.xml.prefs_screen_preferences);

        final PreferenceScreen preferenceScreen = getPreferenceScreen();
        preferenceScreen.setTitle(ApplicationUtils.getActivityTitleResId(getActivity(), SettingsTabActivity.class));

        Preference deleteDict = findPreference(getString(R.string.pref_delete_dictionary));
        deleteDict.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent;

                // Login is checked on each click rather than once at creation, so logging in after
                // the screen opens changes where the row leads.
                if (AuthManager.getInstance(getActivity()).isLoggedIn()) {
                    // User is already logged in, go to the list of words
                    intent = new Intent(getActivity(), OnlineDictionaryListActivity.class);
                } else {
                    // User is not logged in, go to the Not Logged In activity
                    intent = new Intent(getActivity(), NotLoggedInActivity.class);
                }

                startActivity(intent);

                return true;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Add a top margin to the list and set its divider to null
        ListView listView = this.getView().findViewById(android.R.id.list);
        // The cast needs the list's parent to supply MarginLayoutParams; any other layout params
        // type throws ClassCastException here.
        ViewGroup.MarginLayoutParams llp = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
        final Resources res = getResources();
        // Converts 25dp to pixels for the current screen; at density 2.0 this gives 50px, and the
        // int cast drops any fraction.
        int topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f, res.getDisplayMetrics());
        llp.setMargins(0, topMargin, 0, 0);
        // The params are set again so the list re-lays out with the new margin.
        listView.setLayoutParams(llp);
        listView.setDivider(null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (FeedbackUtils.isHelpAndFeedbackFormSupported()) {
            // Order 2 places this item after About, which uses order 1.
            menu.add(NO_MENU_GROUP, MENU_HELP_AND_FEEDBACK, 2, R.string.help_and_feedback);
        }
        final int versionResId = FeedbackUtils.getAboutKeyboardTitleResId();
        // A zero resource id means there is no About title, so the item is left out.
        if (versionResId != 0) {
            menu.add(NO_MENU_GROUP, MENU_ABOUT, 1, versionResId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so changes are tracked only while the fragment
        // is resumed.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final Activity activity = getActivity();
        // While device setup is not complete, every item is consumed and nothing opens.
        if (!isUserSetupComplete(activity)) return true;

        final int itemId = item.getItemId();
        if (itemId == MENU_HELP_AND_FEEDBACK) {
            FeedbackUtils.showHelpAndFeedbackForm(activity);
            return true;
        } else if (itemId == MENU_ABOUT) {
            final Intent intent = FeedbackUtils.getAboutKeyboardIntent(activity);
            if (intent != null) {
                startActivity(intent);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private static boolean isUserSetupComplete(final Activity activity) {
        // Before Lollipop the setup check is skipped and setup counts as complete.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return true;
        final ContentResolver r = activity.getContentResolver();
        // A missing value reads as 0, which counts as not complete.
        return 0 != android.provider.Settings.Secure.getInt(r, "user_setup_complete", 0);
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Keys not listed here are ignored; each listed switch reports its new value, and a key
        // that was removed reads as false.
        switch (key) {
            case "sound_on":
                Tracker.Instance.getInstance(getActivity().getApplicationContext()).trackSound(sharedPreferences.getBoolean(key, false));
                break;
            case "vibrate_on":
                Tracker.Instance.getInstance(getActivity().getApplicationContext()).trackVibrate(sharedPreferences.getBoolean(key, false));
                break;
            case "pref_voice_input_key":
                Tracker.Instance.getInstance(getActivity().getApplicationContext()).trackVoiceInput(sharedPreferences.getBoolean(key, false));
                break;
            case "popup_on":
                Tracker.Instance.getInstance(getActivity().getApplicationContext()).trackPopup(sharedPreferences.getBoolean(key, false));
                break;
            case "pref_key_auto_correction":
                Tracker.Instance.getInstance(getActivity().getApplicationContext()).trackAutoCorrect(sharedPreferences.getBoolean(key, false));
                break;
            case "auto_cap":
                Tracker.Instance.getInstance(getActivity().getApplicationContext()).trackAutoCaps(sharedPreferences.getBoolean(key, false));
                break;
            case "pref_key_use_double_space_period":
                Tracker.Instance.getInstance(getActivity().getApplicationContext()).trackDoubleSpacePeriod(sharedPreferences.getBoolean(key, false));
                break;
            case "pref_dialects":
                // The dialect call runs off the main thread; a removed key sends the empty string.
                new Thread() {
                    @Override
                    public void run() {
                        AuthManager.getInstance(getActivity()).doSetDialect(sharedPreferences.getString(key, ""));
                    }
                }.start();
                break;
        }
    }
}
