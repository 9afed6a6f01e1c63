package setup;

/**
 * Injector of one activity, named by the activity component that implements it (generated shape); it declares
 * only the injection methods its callers use: the language picker's Hilt base.
 */
public interface SetupLanguageActivityInjector {
  void injectPickLanguageActivity(com.wellaro.host.setup.PickLanguageActivity pickLanguageActivity);
}
