package app.inject;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.WorkerParameters;

import com.google.common.collect.ImmutableSet;
import com.wellaro.infra.network.ApiBuilder;
import com.wellaro.infra.utils.TimeProvider;
import com.wellaro.tracking.GnarUploadProcessor;
import com.wellaro.tracking.di.IngestApiModule;
import com.wellaro.tracking.di.TrackingDbqHandlerModule;
import com.wellaro.tracking.gnar.dbq.GnarQueuedDataHandler;
import com.wellaro.tracking.gnar.dbq.IngestQueuedSessionEndDataHandler;
import com.wellaro.tracking.gnar.dbq.SumoQueuedDataHandler;
import com.wellaro.tracking.ingest.IngestSessionEndUploadProcessor;
import com.wellaro.tracking.sumologic.SumoLogicEnqueueWithDbq;
import com.wellaro.tracking.sumologic.SumoUploadProcessor;

import dbq.DbqQueueHandler;
import dbq.DbqWorker;

import kotlinx.serialization.json.Json;

/**
 * Builds a DbqWorker with the app component's queue and the upload handlers of the queues the app fills: GNAR
 * events (TrackingDbqHandlerModule), the session-end ingest events (SessionEndIngestTracker's type) and the
 * Sumo Logic logs (SumoLogicEnqueueWithDbq's type).
 */
public final class DbqWorkerFactory implements WorkerAssistedFactory<DbqWorker> {
  public final AppComponent.SwitchingProvider componentRef;

  public DbqWorkerFactory(AppComponent.SwitchingProvider componentRef) {
    this.componentRef = componentRef;
  }

  @Override
  public DbqWorker create(Context appContext, WorkerParameters workerParams) {
    AppComponent component = componentRef.appComponent;
    TrackingDbqHandlerModule module = new TrackingDbqHandlerModule();
    TimeProvider timeProvider = (TimeProvider) component.timeProvider.get();
    return new DbqWorker(appContext, workerParams, component.dbqClientProvider.get(),
        ImmutableSet.of(
            module.provideGnarQueuedDataHandler(new GnarQueuedDataHandler(new GnarUploadProcessor(timeProvider, component.gnarApiProvider.get()))),
            new DbqQueueHandler("ingestSessionEndEvent", "ingestQueue", new IngestQueuedSessionEndDataHandler(
                new IngestSessionEndUploadProcessor(timeProvider, new IngestApiModule().provideIngestApi((ApiBuilder) component.apiBuilderProvider.get())))),
            new DbqQueueHandler(SumoLogicEnqueueWithDbq.TYPE, SumoLogicEnqueueWithDbq.QUEUE, new SumoQueuedDataHandler(
                new SumoUploadProcessor(timeProvider, component.sumologicApiProvider.get(), (Json) component.jsonProvider.get())))),
        module.provideDbqLogger(component.sumoLogicTrackerProvider.get()));
  }
}
