/*
 * Renders a settings row whose text lists the display names of the enabled keyboard languages,
 * separated by commas, and opens the language screen when the row is tapped.
 */
package com.wellaro.android.keyboard.settings;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.settings.languages.LanguageActivity;
import com.wellaro.android.keyboard.settings.languages.SupportedLanguages;
import com.wellaro.android.keyboard.settings.languages.db.Subtype;

public class ThemeLanguagePreference extends Preference {

    /**
     * Set in onBindViewHolder and stays null until the row is first bound.
     */
    TextView languageText;

    public ThemeLanguagePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ThemeLanguagePreference(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Does nothing before the first bind, because the text view is only looked up in
     * onBindViewHolder.
     */
    public void setLanguageText(String text) {
        if (languageText != null)
            languageText.setText(text);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        languageText = (TextView) holder.itemView.findViewById(R.id.language_text);
        StringBuilder builder = new StringBuilder();
        // Each enabled subtype's locale is mapped to a string resource id, which is then resolved
        // to a localized language name.
        for (Subtype subtype : SupportedLanguages.INSTANCE.getEnabledLanguages()) {
            builder.append(getContext().getString(SupportedLanguages.INSTANCE.getLocaleMap().get(subtype.getLocale())));
            builder.append(", ");
        }
        // Drops the trailing separator, so two languages give "English, French, " and end up as
        // "English, French".
        builder.setLength(builder.length() - 2); // remove last comma
        languageText.setText(builder.toString());

        // The whole row is the tap target and always launches the language screen.
        holder.itemView.setOnClickListener(v -> {
            getContext().startActivity(new Intent(getContext(), LanguageActivity.class));
        });
    }
}
