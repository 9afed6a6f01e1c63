/*
 * Injection entry point that the languages fragment's component is cast to.
 */
package app.languages2;

import com.wellaro.host.languages.LanguagesFragment;

public interface LanguagesFragmentInjector {
    void injectLanguagesFragment(LanguagesFragment languagesFragment);
}
