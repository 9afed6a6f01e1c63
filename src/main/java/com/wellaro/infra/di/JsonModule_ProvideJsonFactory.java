package com.wellaro.infra.di;

import performance.logging.b_2;

import sr.a_2;

public final class JsonModule_ProvideJsonFactory implements a_2 {
  private final JsonModule module;

  public JsonModule_ProvideJsonFactory(JsonModule module) {
    this.module = module;
  }

  @Override
  public ov.a_2 get() {
    return provideJson(module);
  }

  public static JsonModule_ProvideJsonFactory create(JsonModule module) {
    return new JsonModule_ProvideJsonFactory(module);
  }

  /**
   * The module's result goes through b_2.l and is returned as the same reference.
   */
  public static ov.a_2 provideJson(JsonModule instance) {
    ov.a_2 json = instance.provideJson();
    b_2.l(json);
    return json;
  }
}
