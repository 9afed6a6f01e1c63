/*
 * Shows light and dark keyboard previews side by side, marks the selected one with a check icon
 * and a stroked background, and saves a tap on either preview as the keyboard theme through the
 * Settings singleton. The preview drawables depend on two flags, key borders and a separate number
 * row. The flags are read either from the current Settings values or from a SharedPreferences
 * instance passed in by the caller. Every read of the current Settings values first checks that
 * they are not null, so until they load the row keeps its default images and shows no selection.
 * Views are looked up again on each bind, and the selection helpers dereference them directly, so
 * they need a prior bind.
 */
package com.wellaro.android.keyboard.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.wellaro.android.keyboard.R;

/**
 * Preference for picking the light or dark keyboard theme
 */
public class ThemePreference extends Preference implements View.OnClickListener {

    private static final String TAG = "ThemePreference";

    private ImageView lightTheme;
    private ImageView darkTheme;
    private ImageView lightCheck;
    private ImageView darkCheck;
    private TextView title;

    /**
     * Cached flags that pick one of four preview image pairs; both start false until a state
     * update runs.
     */
    private boolean isKeyboardBorderOn;
    private boolean isKeyboardNumberOn;

    public ThemePreference(final Context context, final AttributeSet attrs,
                           final int defStyle) {
        super(context, attrs, defStyle);
    }

    public ThemePreference(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The row itself ignores taps, so only the two preview images wired below react.
        holder.itemView.setClickable(false);
        initViews(holder.itemView);
        lightTheme.setOnClickListener(this);
        darkTheme.setOnClickListener(this);
        // initViews has already drawn images from the flags held before this bind, so they are
        // refreshed here from the current Settings.
        updateKeyBoardState();
    }

    private void initViews(View root) {
        lightTheme = (ImageView) root.findViewById(R.id.image_theme_light);
        darkTheme = (ImageView) root.findViewById(R.id.image_theme_dark);
        lightCheck = (ImageView) root.findViewById(R.id.iv_theme_pref_light_check);
        darkCheck = (ImageView) root.findViewById(R.id.iv_theme_pref_dark_check);
        title = root.findViewById(R.id.theme_title);
        title.setText(getTitle());

        setKeyboardThemeImage();
        initSelectionUI();
    }

    private void initSelectionUI() {
        if (!isSettingsLoaded()) {
            return;
        }

        if (isDarkThemeOn()) {
            setDarkThemeSelectionUI();
        } else {
            setLightThemeSelectionUI();
        }
    }

    @Override
    public void onClick(View v) {
        // After the choice is stored, the check marks move at once and the flags are reread from
        // Settings so the previews match the saved state.
        switch (v.getId()) {
            case R.id.image_theme_dark:
                Settings.getInstance().updateKeyboardTheme(
                        true,
                        getContext().getApplicationContext());
                setDarkThemeSelectionUI();
                updateKeyBoardState();
                setKeyboardThemeImage();
                break;

            case R.id.image_theme_light:
                Settings.getInstance().updateKeyboardTheme(
                        false,
                        getContext().getApplicationContext());
                setLightThemeSelectionUI();
                updateKeyBoardState();
                setKeyboardThemeImage();
                break;

            default:
                break;
        }
    }

    private void setDarkThemeSelectionUI() {
        lightCheck.setVisibility(View.INVISIBLE);
        darkCheck.setVisibility(View.VISIBLE);
        lightTheme.setBackground(ContextCompat.getDrawable(
                getContext(), R.drawable.theme_pref_key_stroke_empty));
        darkTheme.setBackground(ContextCompat.getDrawable(
                getContext(), R.drawable.theme_pref_key_stroke));
    }

    private void setLightThemeSelectionUI() {
        lightCheck.setVisibility(View.VISIBLE);
        darkCheck.setVisibility(View.INVISIBLE);
        lightTheme.setBackground(ContextCompat.getDrawable(
                getContext(), R.drawable.theme_pref_key_stroke));
        darkTheme.setBackground(ContextCompat.getDrawable(
                getContext(), R.drawable.theme_pref_key_stroke_empty));
    }

    private void setKeyboardThemeImage() {
        if (!isSettingsLoaded()) {
            return;
        }

        // For example, borders on and number row off select the nonumbers_borders pair, and the
        // final branch covers both flags off.
        if (isKeyboardBorderOn && !isKeyboardNumberOn) {
            setImage(lightTheme, R.drawable.ic_light_nonumbers_borders);
            setImage(darkTheme, R.drawable.ic_dark_nonumbers_borders);
        } else if (isKeyboardBorderOn && isKeyboardNumberOn) {
            setImage(lightTheme, R.drawable.ic_light_numbers_borders);
            setImage(darkTheme, R.drawable.ic_dark_numbers_borders);
        } else if (!isKeyboardBorderOn && isKeyboardNumberOn) {
            setImage(lightTheme, R.drawable.ic_light_numbers_noborders);
            setImage(darkTheme, R.drawable.ic_dark_numbers_noborders);
        } else {
            setImage(lightTheme, R.drawable.ic_light_nonumbers_noborders);
            setImage(darkTheme, R.drawable.ic_dark_nonumbers_noborders);
        }
    }

    private void setImage(ImageView imageView, int drawable) {
        if (imageView != null) {
            imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), drawable));
        }
    }

    /**
     * Reads the flags from the given preferences and defaults to false when a key is absent. It
     * does not check Settings itself, but the redraw still returns early while Settings has no
     * current values, so in that case only the flags change.
     */
    public void updateKeyBoardState(SharedPreferences sharedPreferences) {
        isKeyboardBorderOn = sharedPreferences.getBoolean("key_borders", false);
        isKeyboardNumberOn = sharedPreferences.getBoolean("pref_separate_number_line", false);
        setKeyboardThemeImage();
    }

    public void updateKeyBoardState() {
        if (!isSettingsLoaded()) {
            return;
        }

        isKeyboardBorderOn = Settings.getInstance().getCurrent().isKeyBorderOn();
        isKeyboardNumberOn = Settings.getInstance().getCurrent().isNumberRowOn();
        setKeyboardThemeImage();
    }

    private boolean isDarkThemeOn() {
        return Settings.getInstance().getCurrent().isDarkThemeOn();
    }

    /**
     * Settings counts as loaded once getCurrent returns a non-null value.
     */
    private boolean isSettingsLoaded() {
        return Settings.getInstance().getCurrent() != null;
    }
}
