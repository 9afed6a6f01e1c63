package feedback.ui;

import com.wellaro.host.feedback.FeedbackViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The work FeedbackSettingToggleListener launches in the view model's scope: stores the switch's state as the emoji-search setting.
 */
public final class FeedbackSettingToggleAction implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final FeedbackViewModel viewModel;
    public final boolean enable;

    public FeedbackSettingToggleAction(FeedbackViewModel viewModel, boolean enable, Continuation<?> continuation) {
        this.viewModel = viewModel;
        this.enable = enable;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return viewModel.getLorneLioDataStore().updateEnableLorneLio(enable, (Continuation) continuation);
    }
}
