/*
 * Supplies Locale.ROOT on every get(), never the device locale.
 */
package app.billing;

import java.util.Locale;

import javax.inject.Provider;

public final class LocaleProvider implements Provider<Locale> {
    @Override
    public final Locale get() {
        return Locale.ROOT;
    }
}
