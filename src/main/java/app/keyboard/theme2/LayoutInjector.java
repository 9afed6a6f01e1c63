/*
 * Injection entry point that BaseKeyboardLayout constructors call with themselves.
 */
package app.keyboard.theme2;

import com.wellaro.android.keyboard.view.ThemeKeyboardLayout;

public interface LayoutInjector {
    void inject(ThemeKeyboardLayout l);
}
