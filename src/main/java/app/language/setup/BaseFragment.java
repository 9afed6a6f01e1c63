package app.language.setup;

/** Hilt base of {@link ThemeSetupFragment}, the setup's theme step. */
public abstract class BaseFragment extends BaseSetupFragment {
}
