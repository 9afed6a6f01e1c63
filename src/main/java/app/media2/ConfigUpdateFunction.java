/*
 * Continuation that decides whether a fetched remote configuration snapshot must be written to the
 * cache by comparing it with the activated one; it also serves as a dispatcher event. apply reads
 * the two pending results passed at construction. It answers false when the fetch failed, returned
 * nothing, or matches the activated snapshot's marker. Otherwise it chains a write task, a cache
 * update and a final callback on the configured executors.
 */
package app.media2;

import java.util.concurrent.ExecutorService;

import app.callbacks.IndexedCallback;

import app.config.RemoteConfig;

import app.configstore.ConfigCache;
import app.configstore.ConfigCacheUpdate;
import app.configstore.ConfigSnapshot;
import app.configstore.ConfigWriteTask;

import app.dispatch.EventDispatcher;

import app.tasks.PendingResult;
import app.tasks.PendingResults;
import app.tasks.ResultContinuation;

public final class ConfigUpdateFunction implements EventDispatcher.Event, ResultContinuation {
    public final Object remoteConfig;
    public final Object fetchedResult;
    public final Object activatedResult;

    public ConfigUpdateFunction(Object activationInstance, Object taskName, Object associatedContext) {
        remoteConfig = activationInstance;
        fetchedResult = taskName;
        activatedResult = associatedContext;
    }

    @Override
    public final Object apply(PendingResult result) {
        RemoteConfig config = (RemoteConfig) remoteConfig;
        PendingResult fetched = (PendingResult) fetchedResult;
        PendingResult activated = (PendingResult) activatedResult;
        config.getClass();
        PendingResult outcome;
        // A failed activation does not block the write; only a successful activation with an equal
        // marker short-circuits.
        if (fetched.isSuccessful() && fetched.getResult() != null) {
            ConfigSnapshot fetchedSnapshot = (ConfigSnapshot) fetched.getResult();
            if (activated.isSuccessful()) {
                ConfigSnapshot activatedSnapshot = (ConfigSnapshot) activated.getResult();
                // The fetched snapshot is already the active one
                if (activatedSnapshot != null && fetchedSnapshot.marker.equals(activatedSnapshot.marker)) {
                    return PendingResults.completed(Boolean.FALSE);
                }
            }
            ConfigCache cache = config.cache;
            ExecutorService executor = cache.executor;
            // The write runs on the cache's executor, the cache update runs only after the write
            // succeeds, and the indexed callback runs on the config's executor.
            outcome = PendingResults.submit(new ConfigWriteTask(cache, fetchedSnapshot), executor)
                    .chainOnSuccess(cache.executor, new ConfigCacheUpdate(cache, fetchedSnapshot))
                    .chain(config.executor, new IndexedCallback(6, config));
        } else {
            outcome = PendingResults.completed(Boolean.FALSE);
        }
        return outcome;
    }

    @Override
    public final void invoke(Object listener) {
        ((AccountBinding) listener).getClass();
    }
}
