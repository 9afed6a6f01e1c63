package com.wellaro.android.compat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.SuggestionSpan;

import java.util.Locale;

/**
 * Marks an auto-corrected word with the editor's auto-correction underline.
 */
public final class SuggestionSpanUtils {
    private SuggestionSpanUtils() {
    }

    public static CharSequence getTextWithAutoCorrectionIndicatorUnderline(final Context context,
                                                                           final String text, final Locale locale) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        final Spannable spannable = new SpannableString(text);
        final SuggestionSpan suggestionSpan = new SuggestionSpan(context, locale, new String[]{},
                SuggestionSpan.FLAG_AUTO_CORRECTION, null);
        spannable.setSpan(suggestionSpan, 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE | Spanned.SPAN_COMPOSING);
        return spannable;
    }
}
