/*
 * Assisted factory for FELoggerWorker: each create() reads the container id provider, Sumologic
 * API and id container from the app component, wraps them in a new FELoggerClient, and passes that
 * client with the context and parameters to a new worker.
 */
package app.inject;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.wellaro.infra.ContainerIdProvider;
import com.wellaro.infra.utils.IdContainer;
import com.wellaro.tracking.sumologic.FELoggerClient;
import com.wellaro.tracking.sumologic.FELoggerWorker;
import com.wellaro.tracking.sumologic.FELoggerWorker_AssistedFactory;
import com.wellaro.tracking.sumologic.api.SumologicApi;

public final class FELoggerWorkerFactory implements FELoggerWorker_AssistedFactory {
  public final AppComponent.SwitchingProvider componentRef;

  public FELoggerWorkerFactory(AppComponent.SwitchingProvider componentRef) {
    this.componentRef = componentRef;
  }

  @Override
  public final ListenableWorker create(Context appContext, WorkerParameters workerParams) {
    AppComponent appComponent = componentRef.appComponent;
    ContainerIdProvider containerIdProvider = appComponent.containerIdentifierProvider.get();
    SumologicApi sumologicApi = appComponent.sumologicApiProvider.get();
    IdContainer idContainer = appComponent.idContainerProvider.get();
    // The client is new for each worker; whether its three parts are shared depends on their
    // providers.
    FELoggerClient client = new FELoggerClient(containerIdProvider, sumologicApi, idContainer);
    return new FELoggerWorker(appContext, workerParams, client);
  }
}
