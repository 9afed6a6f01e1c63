package com.wellaro.tracking.gnar;

import app.language.LanguageManager;

import app.settings2.SettingsManager2;

import dictionary.local.ContactNames;

import keyboard.settings.SettingsSource;

import sr.a_2;

public final class SettingsGnarDataProvider_Factory implements a_2<SettingsGnarDataProvider> {
    private final a_2<SettingsManager2> settingsManagerProvider;

    private final a_2<LanguageManager> languagesManagerProvider;

    private final a_2<ContactNames> contactNamesDictionaryProvider;

    private final a_2<SettingsSource> settingsProvider;

    public SettingsGnarDataProvider_Factory(a_2<SettingsManager2> settingsManagerProvider,
            a_2<LanguageManager> languagesManagerProvider,
            a_2<ContactNames> contactNamesDictionaryProvider,
            a_2<SettingsSource> settingsProvider) {
        this.settingsManagerProvider = settingsManagerProvider;
        this.languagesManagerProvider = languagesManagerProvider;
        this.contactNamesDictionaryProvider = contactNamesDictionaryProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public SettingsGnarDataProvider get() {
        // Only settings is resolved here. The other three a_2 values are passed through
        // unresolved, so their get() runs only when SettingsGnarDataProvider calls it.
        return newInstance(settingsManagerProvider, languagesManagerProvider, contactNamesDictionaryProvider, settingsProvider.get());
    }

    public static SettingsGnarDataProvider_Factory create(
            a_2<SettingsManager2> settingsManagerProvider,
            a_2<LanguageManager> languagesManagerProvider,
            a_2<ContactNames> contactNamesDictionaryProvider,
            a_2<SettingsSource> settingsProvider) {
        return new SettingsGnarDataProvider_Factory(settingsManagerProvider, languagesManagerProvider, contactNamesDictionaryProvider, settingsProvider);
    }

    /**
     * The first three parameters are a_2 holders, while the last is a resolved SettingsSource.
     */
    public static SettingsGnarDataProvider newInstance(
            a_2<SettingsManager2> settingsManagerProvider,
            a_2<LanguageManager> languagesManagerProvider,
            a_2<ContactNames> contactNamesDictionaryProvider, SettingsSource settings) {
        return new SettingsGnarDataProvider(settingsManagerProvider, languagesManagerProvider, contactNamesDictionaryProvider, settings);
    }
}
