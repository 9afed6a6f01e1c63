/*
 * Injection entry point that the keyboard service's component is cast to.
 */
package app.keyboard;

import com.wellaro.android.keyboard.LatinIME;

public interface KeyboardInjector {
    void injectInto(LatinIME keyboardInteractor);
}
