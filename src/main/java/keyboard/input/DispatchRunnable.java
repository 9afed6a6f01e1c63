/*
 * A Runnable whose job is chosen by kind at construction, with first and second cast to that job's
 * types. Kind 0 stores new insets on a KeyboardController, applies them to its input view and
 * publishes them as an event. Kind 1 processes a queried button event. Kind 2 ends a scheduler
 * job. Kind 3 hands stats counters to the playback engine.
 */
package keyboard.input;

import android.app.job.JobParameters;
import android.app.job.JobService;

import co.quavinia.fleksy.core.bus.events.ServiceEvent;
import co.quavinia.fleksy.core.keyboard.InputView;
import co.quavinia.fleksy.core.keyboard.KeyboardInsets;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;

import playback.PlaybackEngine;
import stats.StatsCounters;
import suggestions.ButtonEventProcessor;
import tasks.DeferredTask;
import util.Platform;

// Runnable whose work is selected by kind.
public final class DispatchRunnable implements java.lang.Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                KeyboardController keyboardController = (KeyboardController) this.first;
                KeyboardInsets keyboardInsets = (KeyboardInsets) this.second;
                Intrinsics.checkNotNullParameter(keyboardController, "this$0");
                Intrinsics.checkNotNullParameter(keyboardInsets, "$insets");
                // extraInsets is set before anything else, so the view and later readers see the
                // same value. If inputView is still null, the insets are stored and the event is
                // still published.
                keyboardController.extraInsets = keyboardInsets;
                InputView inputView = keyboardController.inputView;
                if (inputView != null) {
                    inputView.applyInsets(keyboardInsets, keyboardController.insets);
                }
                // The event carries a fresh KeyboardInsets copied from the four sides, so
                // listeners do not hold the instance stored on the controller.
                keyboardController.eventBus.getService().publish(new ServiceEvent.WindowInsetsChanged(new KeyboardInsets(keyboardInsets.getLeft(), keyboardInsets.getTop(), keyboardInsets.getRight(), keyboardInsets.getBottom())));
                return;
            case 1:
                String str = (String) this.first;
                String str2 = (String) this.second;
                Intrinsics.checkNotNullParameter(str, "$queriedEvent");
                Intrinsics.checkNotNullParameter(str2, "$buttonText");
                HashSet set = ButtonEventProcessor.registry;
                // An empty float array is passed as the extra values for this event.
                ButtonEventProcessor.Companion.processQueriedEvent(str, str2, new float[0]);
                return;
            case 2:
                JobService jobInfoSchedulerService = (JobInfoSchedulerService) this.first;
                JobParameters jobParameters = (JobParameters) this.second;
                int i = JobInfoSchedulerService.B;
                // Passing false tells JobService that the job finished and does not need to be
                // rescheduled.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 3:
                PlaybackEngine.EngineListener engineListener = (PlaybackEngine.EngineListener) this.first;
                StatsCounters counters = (StatsCounters) this.second;
                engineListener.getClass();
                synchronized (counters) {
                }
                PlaybackEngine engine = engineListener.engine;
                int sdkLevel = Platform.sdkLevel;
                // The counters go to the engine reached through the listener's engine field.
                engine.applyCounters(counters);
                return;
            default:
                ((DeferredTask) this.first).getClass();
                throw null;
        }
    }
}
