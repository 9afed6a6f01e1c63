/*
 * Supplies FilteredWordsManagerImpl objects that need no dependencies: create() hands out one
 * shared factory cast to the caller's T, and each get() builds a new manager.
 */
package com.wellaro.sdk.grammarlysuggestion;

import javax.inject.Provider;

public final class FilteredWordsManagerImpl_Factory<T> implements Provider<FilteredWordsManagerImpl<T>> {
  @Override
  public FilteredWordsManagerImpl<T> get() {
    return newInstance();
  }

  public static <T> FilteredWordsManagerImpl_Factory<T> create() {
    // The unchecked cast works for any T because the factory has no fields; the holder class is
    // initialized, and INSTANCE built, on first use.
    @SuppressWarnings("rawtypes")
    FilteredWordsManagerImpl_Factory INSTANCE = InstanceHolder.INSTANCE;
    return (FilteredWordsManagerImpl_Factory<T>) INSTANCE;
  }

  public static <T> FilteredWordsManagerImpl<T> newInstance() {
    return new FilteredWordsManagerImpl<T>();
  }

  @SuppressWarnings("rawtypes")
  public static final class InstanceHolder {
    private static final FilteredWordsManagerImpl_Factory INSTANCE = new FilteredWordsManagerImpl_Factory();

    private InstanceHolder() {}
  }
}
