package feedback.ui;

import com.wellaro.host.feedback.FeedbackViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The work DebugLoggingToggleListener launches in the view model's scope: stores the switch's state as the debug-logging setting.
 */
public final class DebugLoggingToggleAction implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final FeedbackViewModel viewModel;
    public final boolean enable;

    public DebugLoggingToggleAction(FeedbackViewModel viewModel, boolean enable, Continuation<?> continuation) {
        this.viewModel = viewModel;
        this.enable = enable;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return viewModel.getDebugDataStore().updateEnableDebugLogging(enable, (Continuation) continuation);
    }
}
