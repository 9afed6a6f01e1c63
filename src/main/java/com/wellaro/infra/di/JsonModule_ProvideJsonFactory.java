/*
 * Exposes the kotlinx.serialization Json instance made by JsonModule through Provider; get()
 * forwards to the static provideJson, which null-checks the module's result.
 */
package com.wellaro.infra.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JsonModule_ProvideJsonFactory implements Provider {
  private final JsonModule module;

  public JsonModule_ProvideJsonFactory(JsonModule module) {
    this.module = module;
  }

  @Override
  public kotlinx.serialization.json.Json get() {
    // No caching: every call asks the module again, so sharing one Json depends on the module.
    return provideJson(module);
  }

  public static JsonModule_ProvideJsonFactory create(JsonModule module) {
    return new JsonModule_ProvideJsonFactory(module);
  }

  /**
   * The module's result goes through Preconditions.checkNotNullFromProvides and is returned as the same reference.
   */
  public static kotlinx.serialization.json.Json provideJson(JsonModule instance) {
    kotlinx.serialization.json.Json json = instance.provideJson();
    Preconditions.checkNotNullFromProvides(json);
    return json;
  }
}
