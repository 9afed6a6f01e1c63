package app.languages.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.wellaro.android.keyboard.R;

/**
 * View binding of the foreground part of item_language (generated shape).
 */
public final class PreviewFragmentBinding {
    public final View root;
    public final ImageView languageCircleShape;
    public final TextView languageItemDisplayName;
    public final TextView languageItemLanguageCode;
    public final TextView languageItemLanguageLayout;
    public final ProgressBar languageLoadingProgress;
    public final ImageView languageRightIcon;
    public final View languageUpdate;
    public final View languageWellaroLogo;

    private PreviewFragmentBinding(View root, ImageView languageCircleShape, TextView languageItemDisplayName,
            TextView languageItemLanguageCode, TextView languageItemLanguageLayout, ProgressBar languageLoadingProgress,
            ImageView languageRightIcon, View languageUpdate, View languageWellaroLogo) {
        this.root = root;
        this.languageCircleShape = languageCircleShape;
        this.languageItemDisplayName = languageItemDisplayName;
        this.languageItemLanguageCode = languageItemLanguageCode;
        this.languageItemLanguageLayout = languageItemLanguageLayout;
        this.languageLoadingProgress = languageLoadingProgress;
        this.languageRightIcon = languageRightIcon;
        this.languageUpdate = languageUpdate;
        this.languageWellaroLogo = languageWellaroLogo;
    }

    public static PreviewFragmentBinding bind(View rootView) {
        int[] ids = {R.id.language_circle_shape, R.id.language_item_display_name, R.id.language_item_language_code,
                R.id.language_item_language_layout, R.id.language_loading_progress, R.id.language_right_icon,
                R.id.language_update, R.id.language_wellaro_logo};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new PreviewFragmentBinding(rootView, (ImageView) views[0], (TextView) views[1], (TextView) views[2],
                (TextView) views[3], (ProgressBar) views[4], (ImageView) views[5], views[6], views[7]);
    }
}
