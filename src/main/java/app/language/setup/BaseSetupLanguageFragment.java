package app.language.setup;

/** Hilt base of {@link SetupLanguageFragment}, the setup's language step. */
public abstract class BaseSetupLanguageFragment extends BaseSetupFragment {
}
