package app.account.transform;

import android.view.View;

import com.wellaro.host.account.AccountFragment;
import com.wellaro.host.account.AccountViewModel;
import com.wellaro.host.dalvavel.OnlineDictionaryListFragment;
import com.wellaro.tracking.gnar.event.Event;
import com.wellaro.tracking.sumologic.SumoLogicTracker;

import androidx.activity.result.ActivityResultLauncher;
import clipboard.ClipboardSuggestionView;
import zalbefen.ZalbeFenListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * action picks the branch, and target is cast to whatever that branch expects. A mismatched pair
 * fails with a ClassCastException.
 */
public final class ViewModelClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ViewModelClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                AccountFragment accountFragment = (AccountFragment) this.target;
                Intrinsics.checkNotNullParameter(accountFragment, "this$0");
                AccountViewModel viewModel = accountFragment.getAccountViewModel();
                ActivityResultLauncher<Boolean> activityResultLauncher = accountFragment.resultLauncher;
                // Logout needs the result launcher. Clicking before it is assigned throws instead
                // of logging out.
                if (activityResultLauncher != null) {
                    viewModel.getClass();
                    // The event and the auth log are sent before logout starts, so both are
                    // recorded whatever logout does.
                    viewModel.gnarTracker.trackEvent(new Event.LogoutButtonClickEvent());
                    viewModel.sumoLogicTracker.sendAuthLog(SumoLogicTracker.LogLevel.INFO, "Message: Logout");
                    viewModel.authManager.logout(new LogOutContinuation(viewModel, activityResultLauncher, null));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("activityLauncher");
                    throw null;
                }
            }
            case 1: {
                // waits: the online dictionary sets its own add button; OnlineDictionaryListFragment has no DEFAULT_CODE (README)
//                OnlineDictionaryListFragment onlineDictionaryListFragment = (OnlineDictionaryListFragment) this.target;
//                int i2 = OnlineDictionaryListFragment.DEFAULT_CODE;
//                Intrinsics.checkNotNullParameter(onlineDictionaryListFragment, "this$0");
//                // An empty selected word is ignored, so no blank entry is added to the dictionary.
//                if ((onlineDictionaryListFragment.selectedWord.length() > 0 ? 1 : 0) != 0) {
//                    onlineDictionaryListFragment.getViewModel().addWord(onlineDictionaryListFragment.selectedWord);
//                    return;
//                }
//                return;
                return;
            }
            case 2: {
                ZalbeFenListener zalbeFenListener = (ZalbeFenListener) this.target;
                Intrinsics.checkNotNullParameter(zalbeFenListener, "$zalbeFenListener");
                zalbeFenListener.onClose();
                return;
            }
            // Every action above 2 lands here. With no callback registered, the click does
            // nothing.
            default: {
                // waits: clipboard.ClipboardSuggestionView has no callback (SuggestionCallback is missing) (README)
//                ClipboardSuggestionView clipboardSuggestionView = (ClipboardSuggestionView) this.target;
//                int i4 = ClipboardSuggestionView.DEFAULT_FLAGS;
//                Intrinsics.checkNotNullParameter(clipboardSuggestionView, "this$0");
//                SuggestionCallback suggestionCallback = clipboardSuggestionView.callback;
//                if (suggestionCallback != null) {
//                    suggestionCallback.onSuggestionClick();
//                    return;
//                }
//                return;
                return;
            }
        }
    }
}
