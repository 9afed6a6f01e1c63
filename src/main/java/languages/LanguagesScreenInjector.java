package languages;

/**
 * Injector of one fragment, named by the fragment component that implements it (generated shape); it declares
 * only the injection methods its callers use: the languages screen's, which its Hilt base calls.
 */
public interface LanguagesScreenInjector extends app.languages2.LanguagesFragmentInjector {
}
