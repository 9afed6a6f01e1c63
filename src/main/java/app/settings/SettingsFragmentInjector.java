/*
 * Single injection entry point that HiltFragment calls with itself during attach.
 */
package app.settings;

import com.wellaro.host.settings.SettingsFragment;

public interface SettingsFragmentInjector {
    public void inject(SettingsFragment settingsFragment);
}
