/*
 * Supplies SuggestionsFilter.DefaultSuggestionsFilter objects through the javax.inject Provider
 * interface. The factory itself is one shared instance held in InstanceHolder, while each get call
 * builds a fresh filter.
 */
package com.wellaro.sdk.grammarlysuggestion;

import javax.inject.Provider;

public final class SuggestionsFilter_DefaultSuggestionsFilter_Factory implements Provider {
  @Override
  public SuggestionsFilter.DefaultSuggestionsFilter get() {
    return newInstance();
  }

  public static SuggestionsFilter_DefaultSuggestionsFilter_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static SuggestionsFilter.DefaultSuggestionsFilter newInstance() {
    return new SuggestionsFilter.DefaultSuggestionsFilter();
  }

  public static final class InstanceHolder {
    private static final SuggestionsFilter_DefaultSuggestionsFilter_Factory INSTANCE = new SuggestionsFilter_DefaultSuggestionsFilter_Factory();

    private InstanceHolder() {}

    public static SuggestionsFilter_DefaultSuggestionsFilter_Factory getInstance() {
      return INSTANCE;
    }
  }
}
