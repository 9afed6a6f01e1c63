/*
 * Dispatches a click on one captured target to a one-step action chosen by kind. For kind 0, the
 * search controller's panel callbacks are told to close. For kind 2, the setup screen logs a
 * switch-keyboard event and then opens the system input method picker. Kind 3 forwards an accept
 * to the holder's action listener. The default branch treats the target as the photo picker
 * activity and runs its back handling.
 */
package app.keyboard.listeners;

import android.view.View;

import app.language.setup.CurrentImeSetupFragment;
import app.panel.PanelCallbacks;
import app.view.ActionListener;
import app.view.InflaterHolder;

import com.wellaro.host.setup.SetupCurrentImeViewModel;
import com.wellaro.tracking.gnar.event.Event;
import com.unsplash.pickerandroid.photopicker.presentation.UnsplashPickerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DispatchClickListener implements View.OnClickListener {
    // Selects which of the click actions below runs.
    public final int kind;
    /**
     * Cast per kind in onClick; the constructor does not check that the object matches the kind.
     */
    public final Object target;

    public DispatchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                SearchController controller = (SearchController) target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                PanelCallbacks callbacks = controller.getListener();
                // With no callbacks registered the click is dropped.
                if (callbacks != null) {
                    callbacks.onClose();
                }
                return;
            }
            case 1: {
                // waits: VideoPreviewView, the media panel's video preview, is not in the build (README)
                /*
                VideoPreviewView preview = (VideoPreviewView) target;
                int defaultFlag = VideoPreviewView.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(preview, "this$0");
                // Toggles playback: a playing preview pauses and a paused one resumes.
                if (preview.player.getPlayWhenReady()) {
                    preview.player.setPlayWhenReady(false);
                } else {
                    preview.player.setPlayWhenReady(true);
                }
                */
                return;
            }
            case 2: {
                CurrentImeSetupFragment fragment = (CurrentImeSetupFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SetupCurrentImeViewModel value = fragment.getViewModel();
                // The event is tracked before the picker opens, so the click is recorded even if
                // the user closes the picker without switching.
                value.getGnarTracker().trackEvent(new Event.SwitchKeyboardButtonClickEvent(Event.SwitchKeyboardButtonClickEvent.Placement.WELCOME));
                // showInputMethodPicker is the platform call that shows the system chooser of
                // enabled keyboards.
                value.getInputMethodManager().showInputMethodPicker();
                return;
            }
            case 3: {
                InflaterHolder holder = (InflaterHolder) target;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                ActionListener listener = holder.getListener();
                if (listener != null) {
                    listener.onAccept();
                }
                return;
            }
            // Kind 4 and any other value not listed above land here.
            default: {
                UnsplashPickerActivity activity = (UnsplashPickerActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Going through onBackPressed lets the activity's own back handling decide whether
                // it finishes.
                activity.onBackPressed();
                return;
            }
        }
    }
}
