/*
 * Supplies DefaultSuggestionBundlesConfigProvider objects through the javax.inject Provider
 * interface. The factory needs no inputs, so create() hands out one shared factory object, while
 * each get() call still builds a fresh config provider.
 */
package com.wellaro.sdk;

import javax.inject.Provider;

public final class SuggestionBundlesConfigProvider_DefaultSuggestionBundlesConfigProvider_Factory implements Provider {

    /**
     * Holder class: the JVM initializes INSTANCE on first access to this nested class, so the
     * shared factory is built once and lazily, with no explicit locking.
     */
    public static final class InstanceHolder {
        private static final SuggestionBundlesConfigProvider_DefaultSuggestionBundlesConfigProvider_Factory INSTANCE = new SuggestionBundlesConfigProvider_DefaultSuggestionBundlesConfigProvider_Factory();

        private InstanceHolder() {
        }

        public static SuggestionBundlesConfigProvider_DefaultSuggestionBundlesConfigProvider_Factory getInstance() {
            return INSTANCE;
        }
    }

    public static SuggestionBundlesConfigProvider_DefaultSuggestionBundlesConfigProvider_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static SuggestionBundlesConfigProvider.DefaultSuggestionBundlesConfigProvider newInstance() {
        return new SuggestionBundlesConfigProvider.DefaultSuggestionBundlesConfigProvider();
    }

    @Override
    public SuggestionBundlesConfigProvider.DefaultSuggestionBundlesConfigProvider get() {
        return newInstance();
    }
}
