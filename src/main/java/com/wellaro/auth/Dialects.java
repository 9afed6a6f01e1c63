package com.wellaro.auth;

import com.google.common.collect.ImmutableMap;

import java.util.Locale;

/**
 * This class represents the dialects the servers use. Please see the LOCALE_TO_DIALECT_MAP
 * map below to find the country-dialect setup that we use.
 * <p>
 * Please do not change the dialect values of this class!!
 */
public class Dialects {

    public static final String DIALECT_AMERICAN = "american";
    public static final String DIALECT_BRITISH = "british";
    public static final String DIALECT_CANADIAN = "canadian";
    public static final String DIALECT_AUSTRALIAN = "australian";

    private static final Locale EN_GB = Locale.UK;
    private static final Locale EN_AU = new Locale("en", "AU");
    private static final Locale EN_BZ = new Locale("en", "BZ");
    private static final Locale EN_IE = new Locale("en", "IE");
    private static final Locale EN_NZ = new Locale("en", "NZ");
    private static final Locale EN_IN = new Locale("en", "IN");
    private static final Locale EN_CA = new Locale("en", "CA");
    private static final Locale EN_US = Locale.US;

    /**
     * Keys are full Locales, language plus country. A bare "en" locale or an unlisted country is
     * not a key, so a lookup returns null. New Zealand maps to australian; Belize, Ireland and
     * India map to british. build() throws on a duplicate key.
     */
    static ImmutableMap<Locale, String> LOCALE_TO_DIALECT_MAP = new ImmutableMap.Builder<Locale, String>().
            put(EN_GB, DIALECT_BRITISH).
            put(EN_BZ, DIALECT_BRITISH).
            put(EN_IE, DIALECT_BRITISH).
            put(EN_IN, DIALECT_BRITISH).
            put(EN_NZ, DIALECT_AUSTRALIAN).
            put(EN_AU, DIALECT_AUSTRALIAN).
            put(EN_CA, DIALECT_CANADIAN).
            put(EN_US, DIALECT_AMERICAN).
            build();

}
