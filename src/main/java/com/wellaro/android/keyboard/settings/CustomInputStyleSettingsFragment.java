package com.wellaro.android.keyboard.settings;

import android.preference.Preference;
import android.text.TextUtils;

import com.wellaro.android.keyboard.settings.languages.db.Subtype;
import com.wellaro.android.keyboard.settings.languages.SupportedLanguages;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard's input styles (missing from the first commit; only the summary its caller uses):
 * the legacy keyboard's enabled languages, chosen in the languages screen.
 */
public final class CustomInputStyleSettingsFragment {
    private CustomInputStyleSettingsFragment() {
    }

    /** The row lists the enabled languages, e.g. "English, French". */
    static void updateCustomInputStylesSummary(final Preference pref) {
        if (pref == null) {
            return;
        }
        final List<String> names = new ArrayList<>();
        for (final Subtype subtype : SupportedLanguages.INSTANCE.getEnabledLanguages()) {
            final Integer resId = SupportedLanguages.INSTANCE.getLocaleMap().get(subtype.getLocale());
            if (resId != null) {
                names.add(pref.getContext().getString(resId));
            }
        }
        pref.setSummary(TextUtils.join(", ", names));
    }
}
