/*
 * Abstract component base that gathers the member-injection interfaces of the app's fragments and
 * screens, from about and account through the setup steps, subscription, menus, settings and
 * theme-builder previews, together with Hilt's fragment view-model factory entry point. Because it
 * is abstract, every inject method of these interfaces is left to a concrete subclass.
 */
package app.inject;

import about.AboutScreenInjector;
import account.AccountScreenInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import dictionary.DictionaryScreenInjector;
import dictionaryui.DictionaryEntryScreenInjector;
import dictionaryui.DictionaryListScreenInjector;
import gallery.GalleryScreenInjector;
import languages.LanguagesScreenInjector;
import login.LoginScreenInjector;
import mainmenu.MainMenuScreenInjector;
import mainmenu.MenuSettingsScreenInjector;
import rate.RateScreenInjector;
import setup.SetupCurrentImeScreenInjector;
import setup.SetupEnableImeScreenInjector;
import setup.SetupFinishScreenInjector;
import setup.SetupIntroScreenInjector;
import setup.SetupLanguageScreenInjector;
import setup.SetupScreenInjector;
import subscription.SubscriptionScreenInjector;
import themes.ThemeScreenInjector;

/**
 * FragmentEntryPoint lets Hilt reach the fragment view-model factory settings through this
 * component, and GeneratedComponent marks it as one of Hilt's components.
 */
public abstract class ServiceComponentBase
    implements AboutScreenInjector, AccountScreenInjector, DictionaryScreenInjector, GalleryScreenInjector, LanguagesScreenInjector,
    ThemeScreenInjector, app.ui.Injector, feedback.ui.FragmentInjector, app.dalvavel.NotLoggedInInjector, app.themebuilder2.PreviewFragmentInjector, app.themebuilder2.SwatchesFragmentInjector,
    LoginScreenInjector,
    DictionaryListScreenInjector, DictionaryEntryScreenInjector,
    RateScreenInjector,
    SetupScreenInjector,
    SetupLanguageScreenInjector,
    SetupEnableImeScreenInjector,
    SetupCurrentImeScreenInjector,
    app.dalvavel.DictionaryInjector, app.settings.SettingsFragmentInjector, // part screens2
    SetupIntroScreenInjector, SetupFinishScreenInjector, SubscriptionScreenInjector, MainMenuScreenInjector, MenuSettingsScreenInjector, app.hilt.fragment.FragmentInjector, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
