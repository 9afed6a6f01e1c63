/*
 * Member injector for ThemeKeyboardLayout that sets its settings manager from an app-component
 * provider and its velledexNetworkBridge field from the static createKeyboardPrefs.
 */
package app.inject;

import com.wellaro.android.keyboard.view.ThemeKeyboardLayout;

public final class ThemeKeyboardLayoutInjector extends KeyboardLayoutInjector {
  public final AppComponent appComponent;

  public ThemeKeyboardLayoutInjector(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public final void injectLayout(ThemeKeyboardLayout instance) {
    instance.settingsManager = appComponent.settingsManagerProvider.get();
    instance.velledexNetworkBridge = AppComponent.createKeyboardPrefs(appComponent);
  }
}
