package app.inject;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.wellaro.infra.utils.DefaultTimeProvider;
import com.wellaro.velledex.android.FetchWorker;
import injection.VelledexApiFactory;
import velledex.FetchWorkerCreator;

/**
 * Builds a FetchWorker, wiring its API onto the shared authenticated OkHttp client.
 */
public final class FetchWorkerFactory implements FetchWorkerCreator {
  public final AppComponent.SwitchingProvider componentRef;

  public FetchWorkerFactory(AppComponent.SwitchingProvider componentRef) {
    this.componentRef = componentRef;
  }

  @Override
  public final ListenableWorker create(Context appContext, WorkerParameters params) {
    // Each worker gets a newly built Velledex API and a new DefaultTimeProvider. Only the HTTP
    // client and the data store come from component providers.
    return new FetchWorker(appContext, params, VelledexApiFactory.provideVelledexApi(componentRef.appComponent.velledexModule, componentRef.appComponent.authOkHttpProvider.get()), componentRef.appComponent.velledexDataProvider.get(), new DefaultTimeProvider());
  }
}
