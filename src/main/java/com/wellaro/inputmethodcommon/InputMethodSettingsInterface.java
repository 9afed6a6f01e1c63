/*
 * Setters for an input method's settings category title and subtype enabler icon and title, each
 * given as a resource id or direct value.
 */
package com.wellaro.inputmethodcommon;

import android.graphics.drawable.Drawable;

public interface InputMethodSettingsInterface {
	void setInputMethodSettingsCategoryTitle(int resId);
	void setInputMethodSettingsCategoryTitle(CharSequence title);
	void setSubtypeEnablerIcon(int resId);
	void setSubtypeEnablerIcon(Drawable drawable);
	void setSubtypeEnablerTitle(int resId);
	void setSubtypeEnablerTitle(CharSequence title);
}
