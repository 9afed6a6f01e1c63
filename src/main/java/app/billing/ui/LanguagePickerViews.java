/*
 * Holds the language picker's close icon, loading indicator and LanguagesView list; the root
 * layout passed to the constructor is not kept.
 */
package app.billing.ui;

import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellaro.languages.views.LanguagesView;

public final class LanguagePickerViews {

    public final AppCompatImageView closeIcon;

    public final ProgressBar loadingIndicator;

    public final LanguagesView languagesList;

    /**
     * After rootView, fields follow the argument order: closeButton, progressBar, languagesView.
     */
    public LanguagePickerViews(ConstraintLayout rootView, AppCompatImageView closeButton, ProgressBar progressBar, LanguagesView languagesView) {
        this.closeIcon = closeButton;
        this.loadingIndicator = progressBar;
        this.languagesList = languagesView;
    }

}
