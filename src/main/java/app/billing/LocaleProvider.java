package app.billing;

import java.util.Locale;

import sr.a_2;

public final class LocaleProvider implements a_2 {
    @Override
    public final Object get() {
        // Always Locale.ROOT, whatever the device locale.
        return Locale.ROOT;
    }
}
