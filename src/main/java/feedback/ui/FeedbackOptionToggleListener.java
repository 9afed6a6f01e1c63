/*
 * Reacts to a switch change on the feedback screen by launching a FeedbackOptionToggleAction
 * coroutine, with the new checked state, in the fragment's view model scope.
 */
package feedback.ui;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

import com.wellaro.host.feedback.FeedbackFragment;
import com.wellaro.host.feedback.FeedbackViewModel;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.ViewModelKt;

public final class FeedbackOptionToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final FeedbackFragment fragment;

    public FeedbackOptionToggleListener(FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        FeedbackFragment feedbackFragment = this.fragment;
        // Fails with a Kotlin null-parameter exception if the listener was built with a null
        // fragment.
        Intrinsics.checkNotNullParameter(feedbackFragment, "this$0");
        FeedbackViewModel viewModel = feedbackFragment.getViewModel();
        viewModel.getClass();
        // The coroutine belongs to viewModelScope, so it is cancelled if the view model is cleared
        // before the coroutine completes.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FeedbackOptionToggleAction(viewModel, isChecked, null));
    }
}
