package app.keyboard.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.navigation.fragment.NavHostFragment;

import app.language.setup.AddMoreLanguagesSuspend;
import app.language.setup.SetupLanguageFragment;
import app.dalvavel.AddWordClickListener;
import app.dalvavel.CancelClickListener;
import app.model.PickerState;

import com.google.android.material.textfield.TextInputLayout;
import com.wellaro.android.keyboard.R;
import com.wellaro.host.account.AccountFragment;
import com.wellaro.host.account.AccountViewModel;
import com.wellaro.host.languages.LanguagesFragment;
import com.wellaro.host.dalvavel.OnlineDictionaryListFragment;
import com.wellaro.host.setup.SetupLanguageViewModel;
import com.wellaro.themebuilder.ThemeBuilder;
import com.wellaro.themebuilder.ThemeBuilderViewModel;
import com.wellaro.themebuilder.fragments.PreviewFragment;
import com.wellaro.tracking.gnar.event.Event;

import dictionary.AddWordBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import zalbefen.ZalbeFenListener;
import subscription.SubscriptionFragment;

/**
 * Runs one of nine click actions, chosen by kind. The target must have the type cast in the
 * matching case, or the click fails with ClassCastException. Any kind outside 0 to 7 runs the
 * default case.
 */
public final class SwitchClickListener implements View.OnClickListener {
    // Selects which of the click actions below runs.
    public final int kind;
    public final Object target;

    public SwitchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Kind 0 expects a Kotlin Function0 and invokes it with no arguments. A null
                // target throws NullPointerException before the call.
                Function0 callback = (Function0) target;
                Intrinsics.checkNotNullParameter(callback, "$callback");
                callback.invoke();
                return;
            }
            case 1: {
                AccountFragment fragment = (AccountFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AccountViewModel model = fragment.getAccountViewModel();
                androidx.activity.result.ActivityResultLauncher<Boolean> launcher = fragment.resultLauncher;
                // The result launcher must be set before the first click. A null launcher throws
                // UninitializedPropertyAccessException rather than doing nothing.
                if (launcher == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activityLauncher");
                    throw null;
                }
                model.getClass();
                // Only a signed-out account starts the launcher. For a logged-in user the click
                // has no effect.
                if (!model.authManager.isLoggedIn()) {
                    launcher.launch(Boolean.TRUE);
                }
                return;
            }
            case 2: {
                // waits: the languages screen sets its own back arrow; LanguagesFragment has no DEFAULT_VALUE (README)
//                LanguagesFragment fragment = (LanguagesFragment) target;
//                int defaultValue = LanguagesFragment.DEFAULT_VALUE;
//                Intrinsics.checkNotNullParameter(fragment, "this$0");
//                NavUtils.findNavController(fragment).navigateUp();
//                return;
                return;
            }
            case 3: {
                // waits: the online dictionary sets its own add button; OnlineDictionaryListFragment has no DEFAULT_CODE (README)
//                OnlineDictionaryListFragment fragment = (OnlineDictionaryListFragment) target;
//                int defaultCode = OnlineDictionaryListFragment.DEFAULT_CODE;
//                Intrinsics.checkNotNullParameter(fragment, "this$0");
//                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext());
//                View dialogView = fragment.getLayoutInflater().inflate(R.layout.online_dictionary_add_word, null, false);
//                // viewId always holds the ID currently being looked up, so the exception below
//                // names the first required view that is missing.
//                int viewId = R.id.body;
//                TextView body = (TextView) ViewFinder.findChildViewById(dialogView, R.id.body);
//                if (body != null) {
//                    viewId = R.id.edit_word;
//                    EditText editWord = (EditText) ViewFinder.findChildViewById(dialogView, R.id.edit_word);
//                    if (editWord != null) {
//                        // The inflated root must be a LinearLayout. It is passed to the binding
//                        // twice.
//                        LinearLayout root = (LinearLayout) dialogView;
//                        viewId = com.wellaro.sdk.R.id.title;
//                        TextView title = (TextView) ViewFinder.findChildViewById(dialogView, com.wellaro.sdk.R.id.title);
//                        if (title != null) {
//                            viewId = R.id.word;
//                            TextInputLayout wordLayout = (TextInputLayout) ViewFinder.findChildViewById(dialogView, R.id.word);
//                            if (wordLayout != null) {
//                                AddWordBinding binding = new AddWordBinding(root, body, editWord, root, title, wordLayout);
//                                builder.setView(root);
//                                CharSequence positiveText = fragment.requireContext().getText(R.string.dialog_add);
//                                AddWordClickListener positive = new AddWordClickListener(fragment, binding);
//                                builder.setPositiveButton(positiveText, positive);
//                                CharSequence negativeText = fragment.requireContext().getText(R.string.dialog_close);
//                                CancelClickListener negative = new CancelClickListener();
//                                builder.setNegativeButton(negativeText, negative);
//                                // The dialog shows only when all four views are found. Otherwise
//                                // control falls through to the throw.
//                                builder.create().show();
//                                return;
//                            }
//                        }
//                    }
//                }
//                // Reached only when a lookup returned null. For example, without R.id.word the
//                // message ends with that view's resource name.
//                String resourceName = dialogView.getResources().getResourceName(viewId);
//                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                return;
            }
            case 4: {
                // waits: the setup language step sets its own button (README)
//                SetupLanguageFragment fragment = (SetupLanguageFragment) target;
//                int initialIndex = SetupLanguageFragment.INITIAL_INDEX;
//                Intrinsics.checkNotNullParameter(fragment, "this$0");
//                SetupLanguageViewModel model = fragment.getViewModel();
//                model.gnarTracker.trackEvent(new Event.AddMoreLanguagesButtonClickEvent("ONBOARD_LANGUAGE"));
//                // The tracking event is sent on every click, before the add-more-languages work is
//                // launched.
//                CollectionUtils.launch(CommonUtils.viewModelScope(model), null, null, new AddMoreLanguagesSuspend(model, null), 3);
//                return;
                return;
            }
            case 5: {
                SubscriptionFragment fragment = (SubscriptionFragment) target;
                int defaultIndex = SubscriptionFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismissSafely();
                return;
            }
            case 6: {
                // waits: layoutpicker.LayoutPickerDialog is missing (README)
//                LayoutPickerDialog dialog = (LayoutPickerDialog) target;
//                int defaultValue = LayoutPickerDialog.DEFAULT_VALUE;
//                Intrinsics.checkNotNullParameter(dialog, "this$0");
//                String layout = dialog.state.layout;
//                // A null layout means nothing was picked. The dialog still dismisses, but the
//                // listener is not told.
//                if (layout != null) {
//                    dialog.listener.onLayoutChosen(dialog.index, layout);
//                }
//                dialog.dismiss();
//                return;
                return;
            }
            case 7: {
                ZalbeFenListener listener = (ZalbeFenListener) target;
                Intrinsics.checkNotNullParameter(listener, "$zalbeFenListener");
                listener.setEnabled(true);
                return;
            }
            default: {
                PreviewFragment fragment = (PreviewFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // navigateUp returns false when there is no destination to go back to. Only then
                // is the theme builder session reset.
                if (!NavHostFragment.findNavController(fragment).navigateUp()) {
                    ThemeBuilderViewModel model = fragment.getViewModel$wellaro_keyboard();
                    model.getClass();
                    ThemeBuilder builder = ThemeBuilder.INSTANCE;
                    ThemeBuilder.ThemeListener listener = builder.getListener();
                    // The listener is read and sent Reset before it is cleared. Clearing first
                    // would lose the event.
                    if (listener != null) {
                        listener.onEvent(ThemeBuilder.ThemeBuilderEvent.Reset.INSTANCE);
                    }
                    builder.clearListener$wellaro_keyboard();
                    // Image picking state goes back to Ready as the last reset step.
                    model.getImageState().setValue(PickerState.Ready.INSTANCE);
                }
                return;
            }
        }
    }
}
