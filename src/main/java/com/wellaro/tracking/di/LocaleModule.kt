package com.wellaro.tracking.di

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import java.util.Locale

/**
 * The device's locale and the user's locale list.
 */
class LocaleModule {
    fun provideLocale(): Locale = Locale.getDefault()

    fun provideUserLocales(): LocaleListCompat = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
}
