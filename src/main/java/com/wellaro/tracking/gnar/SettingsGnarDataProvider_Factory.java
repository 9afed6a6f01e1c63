/*
 * Supplies SettingsGnarDataProvider instances while deferring most of their dependencies. The
 * settings manager, language manager and contact names stay behind their Providers, and only the
 * SettingsSource is fetched when the factory builds. The constructor or create() stores the four
 * Providers, and get() passes three of them through newInstance into the data provider's
 * constructor. Any cost or failure of resolving those three therefore moves from build time to
 * whenever the data provider first asks for them.
 */
package com.wellaro.tracking.gnar;

import app.language.LanguageManager;

import app.settings2.SettingsManager;

import dictionary.local.ContactNames;

import keyboard.settings.SettingsSource;

import javax.inject.Provider;

public final class SettingsGnarDataProvider_Factory implements Provider<SettingsGnarDataProvider> {
    /**
     * Handed on as is and not resolved here.
     */
    private final Provider<SettingsManager> settingsManagerProvider;

    private final Provider<LanguageManager> languagesManagerProvider;

    private final Provider<ContactNames> contactNamesDictionaryProvider;

    /**
     * The only Provider this factory calls itself. If its get() throws, no
     * SettingsGnarDataProvider is built.
     */
    private final Provider<SettingsSource> settingsProvider;

    public SettingsGnarDataProvider_Factory(Provider<SettingsManager> settingsManagerProvider,
            Provider<LanguageManager> languagesManagerProvider,
            Provider<ContactNames> contactNamesDictionaryProvider,
            Provider<SettingsSource> settingsProvider) {
        this.settingsManagerProvider = settingsManagerProvider;
        this.languagesManagerProvider = languagesManagerProvider;
        this.contactNamesDictionaryProvider = contactNamesDictionaryProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public SettingsGnarDataProvider get() {
        // Only settings is resolved here. The other three Provider values are passed through
        // unresolved, so their get() runs only when SettingsGnarDataProvider calls it.
        return newInstance(settingsManagerProvider, languagesManagerProvider, contactNamesDictionaryProvider, settingsProvider.get());
    }

    /**
     * Static entry point that only forwards to the constructor.
     */
    public static SettingsGnarDataProvider_Factory create(
            Provider<SettingsManager> settingsManagerProvider,
            Provider<LanguageManager> languagesManagerProvider,
            Provider<ContactNames> contactNamesDictionaryProvider,
            Provider<SettingsSource> settingsProvider) {
        return new SettingsGnarDataProvider_Factory(settingsManagerProvider, languagesManagerProvider, contactNamesDictionaryProvider, settingsProvider);
    }

    /**
     * The first three parameters are Provider holders, while the last is a resolved SettingsSource.
     */
    public static SettingsGnarDataProvider newInstance(
            Provider<SettingsManager> settingsManagerProvider,
            Provider<LanguageManager> languagesManagerProvider,
            Provider<ContactNames> contactNamesDictionaryProvider, SettingsSource settings) {
        return new SettingsGnarDataProvider(settingsManagerProvider, languagesManagerProvider, contactNamesDictionaryProvider, settings);
    }
}
