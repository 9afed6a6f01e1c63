/*
 * Reacts to a switch change on the feedback screen by starting a DebugLoggingToggleAction
 * coroutine in the fragment's view model scope with the new checked state. It also turns Logger
 * debug logging on or off straight away.
 */
package feedback.ui;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

import com.wellaro.host.feedback.FeedbackFragment;
import com.wellaro.host.feedback.FeedbackViewModel;
import com.wellaro.infra.utils.Logger;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.ViewModelKt;

public final class DebugLoggingToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final FeedbackFragment fragment;

    public DebugLoggingToggleListener(FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        FeedbackFragment feedbackFragment = this.fragment;
        Intrinsics.checkNotNullParameter(feedbackFragment, "this$0");
        FeedbackViewModel viewModel = feedbackFragment.getViewModel();
        // getClass throws NullPointerException if getViewModel returned null, before any coroutine
        // is launched.
        viewModel.getClass();
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DebugLoggingToggleAction(viewModel, isChecked, null));
        // launch returns without waiting for the action, so this Logger change does not wait for
        // it to finish.
        Logger.INSTANCE.enableDebugLogging(isChecked);
    }
}
