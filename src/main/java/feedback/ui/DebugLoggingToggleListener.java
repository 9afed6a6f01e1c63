package feedback.ui;

import android.widget.CompoundButton;

import checks.NullChecks;

import com.wellaro.host.feedback.FeedbackFragment;
import com.wellaro.host.feedback.FeedbackViewModel;
import com.wellaro.infra.utils.Logger;

import performance.logging.CollectionUtils;

import viewmodel.ViewModelExtKt;

/**
 * Passes switch changes to the feedback view model and also switches debug logging directly.
 */
public final class DebugLoggingToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final FeedbackFragment fragment;

    public DebugLoggingToggleListener(FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        FeedbackFragment feedbackFragment = this.fragment;
        int index = FeedbackFragment.DEFAULT_INDEX;
        // Fails at once if the captured fragment is null.
        NullChecks.checkNotNullParameter(feedbackFragment, "this$0");
        FeedbackViewModel viewModel = feedbackFragment.getViewModel();
        // Throws NullPointerException here if the view model is null.
        viewModel.getClass();
        CollectionUtils.launch$default(ViewModelExtKt.getViewModelScope(viewModel), null, null, new DebugLoggingToggleAction(viewModel, isChecked, null), 3);
        // Takes effect right away; launch returns before the view model update has run.
        Logger.INSTANCE.enableDebugLogging(isChecked);
    }
}
