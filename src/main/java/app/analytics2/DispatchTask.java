/*
 * Carries a kind code and two untyped arguments, and run() casts them to the types its branch
 * needs. The branches persist a session's events for a token/app pair, track an EditText, send one
 * custom app event remotely, deliver a pending result through a ResultDispatcher, or report an
 * exception to an operation's failure handler. The first three are guarded by CrashShield for
 * their classes. The last two have no guard, so their exceptions reach whoever runs the task.
 */
package app.analytics2;

import android.view.View;
import android.widget.EditText;

import analytics.purchase.PurchaseEventTracker;
import analytics.purchase.RemoteEventSender;
import analytics.viewtext.TextFieldTracker;

import app.crash.CrashShield;

import java.util.List;

import tasks.ResultDispatcher;

import performance.logging.CollectionUtils;

import work.Operation;

public final class DispatchTask implements Runnable {
    public final int kind;
    /**
     * Its meaning depends on kind; an object of the wrong type fails with ClassCastException at
     * the branch's cast.
     */
    public final Object target;
    public final Object extra;

    public DispatchTask(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    TokenAppIdPair pair = (TokenAppIdPair) this.target;
                    SessionEvents events = (SessionEvents) this.extra;
                    if (!CrashShield.isObjectCrashing(EventQueue.class)) {
                        try {
                            EventStore.persist(pair, events);
                        } catch (Throwable e) {
                            CrashShield.handleThrowable(EventQueue.class, e);
                        }
                    }
                    return;
                }
            case 1:
                {
                    View view = (View) this.target;
                    TextFieldTracker tracker = (TextFieldTracker) this.extra;
                    if (!CrashShield.isObjectCrashing(TextFieldTracker.class)) {
                        try {
                            // Views that are not EditText are ignored, so the branch does nothing
                            // for them.
                            if (view instanceof EditText) {
                                tracker.trackTextField(view);
                            }
                        } catch (Throwable e) {
                            CrashShield.handleThrowable(TextFieldTracker.class, e);
                        }
                    }
                    return;
                }
            case 2:
                {
                    String applicationId = (String) this.target;
                    AppEvent event = (AppEvent) this.extra;
                    if (!CrashShield.isObjectCrashing(PurchaseEventTracker.class)) {
                        try {
                            // Wraps the single event in a list because send takes a list of
                            // events.
                            List list = CollectionUtils.listOf(event);
                            // Nested guard: send failures are reported against RemoteEventSender
                            // and do not reach the outer PurchaseEventTracker handler.
                            if (!CrashShield.isObjectCrashing(RemoteEventSender.class)) {
                                try {
                                    RemoteEventSender.INSTANCE.send(RemoteEventSender.EventType.CUSTOM_APP_EVENTS, applicationId, list);
                                } catch (Throwable e) {
                                    CrashShield.handleThrowable(RemoteEventSender.class, e);
                                }
                            }
                        } catch (Throwable e) {
                            CrashShield.handleThrowable(PurchaseEventTracker.class, e);
                        }
                    }
                    return;
                }
            case 3:
                {
                    // Here target is the pending request/result record and extra is the dispatcher
                    // that delivers it.
                    ResultDispatcher.Pending pending = (ResultDispatcher.Pending) this.target;
                    ((ResultDispatcher) this.extra).deliver(pending.request, pending.result);
                    return;
                }
            default:
                {
                    // Handles every kind other than 0 to 3; target is the listener whose operation
                    // receives the exception held in extra.
                    Operation.Listener listener = (Operation.Listener) this.target;
                    Exception e = (Exception) this.extra;
                    Operation operation = listener.operation;
                    operation.onFailure(e);
                    return;
                }
        }
    }
}
