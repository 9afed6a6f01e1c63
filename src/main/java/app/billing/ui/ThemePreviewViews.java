/*
 * Holds an icon, a label and a footer text; the constructor also receives three ThemePreview views
 * but keeps only the icon, label and footer.
 */
package app.billing.ui;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.wellaro.host.gallery.views.ThemePreview;

public final class ThemePreviewViews {
  public final AppCompatImageView iconView;
  public final TextView labelView;
  public final TextView footerView;

  public ThemePreviewViews(AppCompatImageView iconView, TextView labelView, ThemePreview recentlyUsed, ThemePreview colors, ThemePreview themeBackground, TextView footerView) {
    super();
    this.iconView = iconView;
    this.labelView = labelView;
    this.footerView = footerView;
  }
}
