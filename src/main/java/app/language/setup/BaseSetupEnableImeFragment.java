package app.language.setup;

/** Hilt base of {@link SetupEnableImeFragment}, the setup's enable-keyboard step. */
public abstract class BaseSetupEnableImeFragment extends BaseSetupFragment {
}
