/*
 * Adapts one target object to several callback interfaces. Each method casts `target` to the type
 * it needs, so an instance only suits the methods that match its target. The main paths are:
 * reporting a WorkManager start failure as a log, a tracker message and a notification; connecting
 * crash reporting to an analytics event source once it is provided; and submitting a new paged
 * list of picker photos to the adapter's async differ. The differ either swaps lists directly or
 * diffs snapshots on a background executor. Smaller methods run SQL, begin a transaction and
 * forward haptic feedback.
 */
package app.events2;

import android.app.Notification;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.dictionary2.CrashlyticsAnalyticsBridge;
import app.feedback.FeedbackPlayer;
import notification.NotificationBody;
import notification.NotificationBuilder;
import notification.NotificationConfig;
import notification.NotificationDestination;
import notification.NotificationDispatcher;
import notifications.NotificationsDependencies;
import registry.IpcChannel;

import com.wellaro.android.keyboard.R;
import com.wellaro.infra.ext.LoggerExtKt;
import com.wellaro.sdk.core.utils.StringProvider;
import com.wellaro.tracking.sumologic.SumoLogicTracker;
import com.unsplash.pickerandroid.photopicker.presentation.UnsplashPickerActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import arch.ObjectFunction;
import breadcrumbs.BreadcrumbHandler;
import collections.CollectionUtils;
import connector.EventSource;
import connector.ListenerHandle;
import crash.AnalyticsProxy;
import events.AnalyticsEventLogger;
import eventstore.EventStore;
import inject.Deferred;
import inject.Provider;
import logger.BlockingEventLogger;
import media.MediaHost;
import paging.AsyncPagedListDiffer;
import paging.CallbackMatcher;
import paging.ClearedReferenceMatcher;
import paging.DiffRunnable;
import paging.InitialPagedList;
import paging.ListenerMatcher;
import paging.LoadState;
import paging.LoadStateListener;
import paging.LoadType;
import paging.PagedList;
import paging.PagedListAdapter;
import paging.RecordingCallback;
import paging.SnapshotPagedList;
import reactive.Consumer;
import runtime.Intrinsics;
import sqlite.Database;
import transport.Encoding;
import tuples.Pair2;
import work.WorkInitializer;

public final class ServiceHub implements ObjectFunction, Consumer, EventStore.Producer, MediaHost.Callback, Deferred.Listener, Observer, WorkInitializer.FailureListener {
    public final Object target;

    public ServiceHub(Object target) {
        this.target = target;
    }

    /**
     * Reports the failure in three steps, in order: stack trace and error log, then the tracker
     * message, then a notification on the important channel.
     */
    public final void reportInitFailure(IllegalStateException throwable) {
        NotificationsDependencies notificationsDependencies = (NotificationsDependencies) target;
        throwable.printStackTrace();
        LoggerExtKt.logE(notificationsDependencies, "Exception thrown when initializing WorkManager: " + throwable.getMessage());
        notificationsDependencies.sumoLogicTracker
            .sendExceptionLog(
                SumoLogicTracker.LogLevel.ERROR,
                "Failed to initialize WorkManager, "
                    + throwable.getMessage());
        NotificationDispatcher dispatcher = notificationsDependencies.notificationsManager;
        NotificationConfig config = NotificationConfig.WorkManagerInitFailure.INSTANCE;
        NotificationBuilder builder = dispatcher.builder;
        StringProvider stringProvider = dispatcher.stringProvider;
        // The channel id, name and description are looked up as string resources on each failure,
        // so the notification body carries the current text.
        String channelId = stringProvider.getString(R.string.channel_important_id);
        String channelName = stringProvider.getString(R.string.channel_important_name);
        String channelDescription = stringProvider.getString(R.string.channel_important_description);
        int priority = NotificationConfig.WorkManagerInitFailure.priority;
        int importance = NotificationConfig.WorkManagerInitFailure.importance;
        String title = stringProvider.getString(NotificationConfig.WorkManagerInitFailure.titleRes);
        String text = stringProvider.getString(NotificationConfig.WorkManagerInitFailure.textRes);
        boolean autoCancel = config.autoCancel;
        NotificationDestination destination = NotificationConfig.WorkManagerInitFailure.destination;
        // The same priority value fills two positions of NotificationBody.
        Notification notification = builder.build(new NotificationBody(channelId, channelName, channelDescription,
                priority, importance, title, text, autoCancel, priority, destination));
        // Because the id is fixed at 1002, a later failure replaces this notification instead of
        // adding a second one.
        dispatcher.notificationManager.notify(1002, notification);
    }

    @Override
    public final Object apply(Object thing) {
        // `target` holds the SQL text. The statement runs on the argument database, and the result
        // is always null.
        String string = (String) target;
        ((Database) thing).execSQL(string);
        return null;
    }

    @Override
    public final Object produce() {
        SQLiteDatabase database = (SQLiteDatabase) target;
        Encoding encoding = EventStore.ENCODING;
        // Only begins a transaction on the target database; ending it is left to the caller.
        database.beginTransaction();
        return null;
    }

    @Override
    public final void handle(Provider provider) {
        final AnalyticsProxy proxy = (AnalyticsProxy)target;
        Log.isLoggable("FirebaseCrashlytics", 3);
        // Runs when the deferred provider resolves; the provider supplies the event source that
        // both registration attempts use.
        final EventSource connector = (EventSource)provider.get();
        final AnalyticsEventLogger analytics = new AnalyticsEventLogger(connector);
        final IpcChannel connectionClient = new IpcChannel();
        // Tries the "clx" origin first and falls back to "crash" only if that registration returns
        // null. A successful fallback logs a warning and then continues like the first case.
        ListenerHandle handle = connector.registerListener("clx", connectionClient);
        if (handle == null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            handle = connector.registerListener("crash", connectionClient);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", (Throwable)null);
            }
        }
        // With a handle, breadcrumbs and analytics events are routed through new receivers.
        // Without one, only a warning is logged and the proxy keeps its current channel.
        if (handle != null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            final CrashlyticsAnalyticsBridge listener = new CrashlyticsAnalyticsBridge();
            final BlockingEventLogger eventSource = new BlockingEventLogger(analytics, TimeUnit.MILLISECONDS);
            // Under the proxy lock, queued handlers are moved to the new listener before
            // `proxy.channel` is replaced. This pairs with the locked queueing in
            // `MultiListener.registerBreadcrumbHandler`.
            synchronized (proxy) {
                // Handlers registered before analytics was available move to the new source.
                for (BreadcrumbHandler pendingHandler : (ArrayList<BreadcrumbHandler>) proxy.pending) {
                    listener.registerBreadcrumbHandler(pendingHandler);
                }
                // The IPC channel now forwards incoming breadcrumbs and origin events to the same
                // receivers the proxy exposes.
                connectionClient.breadcrumbReceiver = listener;
                connectionClient.originReceiver = eventSource;
                proxy.channel = listener;
                proxy.dispatcher = eventSource;
            }
            return;
        }
        Log.w("FirebaseCrashlytics", "Could not register Firebase Analytics listener; a listener is already registered.", (Throwable)null);
    }

    @Override
    public final void accept(Object obj) {
        FeedbackPlayer.vibrate((FeedbackPlayer)target, (Pair2)obj);
    }

    @Override
    public final void onChanged(Object obj) {
        final UnsplashPickerActivity unsplashPickerActivity = (UnsplashPickerActivity)target;
        final PagedList list = (PagedList)obj;
        int i = UnsplashPickerActivity.I;
        ((TextView) unsplashPickerActivity.i(R.id.unsplash_picker_no_result_text_view))
                .setVisibility(list != null && !list.isEmpty() ? 8 : 0);
        PagedListAdapter mAdapter = unsplashPickerActivity.C;
        // A call that arrives before `mAdapter` is set throws here.
        if (mAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        // Submits the new list to the adapter's differ.
        AsyncPagedListDiffer differ = mAdapter.differ;
        // Each call bumps the scheduled generation, even when the list is unchanged. This call's
        // number is passed to the background diff job below.
        int generation = ++differ.maxScheduledGeneration;
        PagedList current = differ.pagedList;
        // Submitting the same list instance again changes nothing except the generation.
        if (list != current) {
            // When an InitialPagedList arrives while a list is shown, the differ detaches from the
            // current list and resets its load states. Refresh becomes loading and prepend and
            // append become not loading, but the lists are not swapped.
            if (current != null && list instanceof InitialPagedList) {
                CollectionUtils.removeAll(current.callbacks, new CallbackMatcher(differ.pagedListCallback));
                CollectionUtils.removeAll(current.loadStateListeners, new ListenerMatcher(differ.loadStateListener));
                differ.loadStateManager.setState(LoadType.REFRESH, LoadState.Loading.INSTANCE);
                differ.loadStateManager.setState(LoadType.PREPEND, new LoadState.NotLoading(false));
                differ.loadStateManager.setState(LoadType.APPEND, new LoadState.NotLoading(false));
            } else {
                PagedList snapshot = differ.snapshot;
                // `previous` is what is currently displayed: the snapshot if a diff is pending,
                // otherwise the live list.
                PagedList previous = snapshot == null ? current : snapshot;
                // Clearing reports every displayed item as removed; a 20-item list gives
                // `onRemoved(0, 20)`. Then the live list is detached and dropped, or, if there is
                // none, a pending snapshot is dropped.
                if (list == null) {
                    if (snapshot == null) {
                        snapshot = current;
                    }
                    int removedCount = snapshot == null ? 0 : snapshot.size();
                    if (current != null) {
                        CollectionUtils.removeAll(current.callbacks, new CallbackMatcher(differ.pagedListCallback));
                        CollectionUtils.removeAll(current.loadStateListeners, new ListenerMatcher(differ.loadStateListener));
                        differ.pagedList = null;
                    } else if (differ.snapshot != null) {
                        differ.snapshot = null;
                    }
                    differ.getUpdateCallback().onRemoved(0, removedCount);
                    differ.onCurrentListChanged(previous, null, null);
                } else if ((snapshot == null ? current : snapshot) == null) {
                    differ.pagedList = list;
                    LoadStateListener loadStateListener = differ.loadStateListener;
                    // Cleared weak references are pruned before the differ's listener is added.
                    CollectionUtils.removeAll(list.loadStateListeners, ClearedReferenceMatcher.INSTANCE);
                    list.loadStateListeners.add(new WeakReference(loadStateListener));
                    list.dispatchCurrentLoadState(loadStateListener);
                    list.addWeakCallback(differ.pagedListCallback);
                    differ.getUpdateCallback().onInserted(0, list.size());
                    differ.onCurrentListChanged(null, list, null);
                } else {
                    // A diff is needed here. The live list is frozen into a snapshot, copied
                    // unless it is already immutable, and detached, so later loads into it cannot
                    // change what the diff compares.
                    if (current != null) {
                        CollectionUtils.removeAll(current.callbacks, new CallbackMatcher(differ.pagedListCallback));
                        CollectionUtils.removeAll(current.loadStateListeners, new ListenerMatcher(differ.loadStateListener));
                        differ.snapshot = !current.isImmutable() ? new SnapshotPagedList<>(current) : current;
                        differ.pagedList = null;
                    }
                    PagedList oldSnapshot = differ.snapshot;
                    // Diffing requires a snapshot and no live list, and this check enforces that
                    // state.
                    if (oldSnapshot == null || differ.pagedList != null) {
                        throw new IllegalStateException("must be in snapshot state to diff");
                    }
                    // The new list is snapshotted too. A recording callback captures changes made
                    // to it while the diff runs on the background executor.
                    PagedList newSnapshot = list.isImmutable() ? list : new SnapshotPagedList<>(list);
                    RecordingCallback recordingCallback = new RecordingCallback();
                    list.addWeakCallback(recordingCallback);
                    differ.config.backgroundThreadExecutor.execute(
                            new DiffRunnable(oldSnapshot, newSnapshot, differ, generation, list, recordingCallback));
                }
            }
        }
    }
}
