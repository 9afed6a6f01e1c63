package com.wellaro.android.keyboard.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

/**
 * A legacy settings sub screen (missing from the first commit; written from its subclasses): it
 * edits the default preferences that {@link Settings} loads and hears every change to them while
 * it exists.
 */
public abstract class SubScreenFragment extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    /** A screen that depends on other values overrides this. */
    @Override
    public void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
    }

    final SharedPreferences getSharedPreferences() {
        return getPreferenceManager().getSharedPreferences();
    }

    final void removePreference(final String prefKey) {
        final Preference preference = findPreference(prefKey);
        if (preference != null) {
            getPreferenceScreen().removePreference(preference);
        }
    }

    final void setPreferenceEnabled(final String prefKey, final boolean enabled) {
        final Preference preference = findPreference(prefKey);
        if (preference != null) {
            preference.setEnabled(enabled);
        }
    }

    /** The summary shows the chosen entry's text. */
    final void updateListPreferenceSummaryToCurrentValue(final String prefKey) {
        final ListPreference listPreference = (ListPreference) findPreference(prefKey);
        if (listPreference == null) {
            return;
        }
        final int index = listPreference.findIndexOfValue(listPreference.getValue());
        listPreference.setSummary(index < 0 ? null : listPreference.getEntries()[index]);
    }
}
