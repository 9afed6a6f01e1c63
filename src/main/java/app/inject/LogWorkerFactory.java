/*
 * Creates LogWorker instances from the WorkManager context and parameters, using dependencies
 * reached through the app component of the stored switching provider.
 */
package app.inject;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.wellaro.infra.utils.DefaultTimeProvider;
import com.wellaro.velledex.android.LogWorker;
import injection.VelledexApiFactory;
import velledex.LogWorkerCreator;

public final class LogWorkerFactory implements LogWorkerCreator {
  public final AppComponent.SwitchingProvider componentRef;

  public LogWorkerFactory(AppComponent.SwitchingProvider componentRef) {
    this.componentRef = componentRef;
  }

  @Override
  public final ListenableWorker create(Context appContext, WorkerParameters params) {
    // A Velledex API is built new for each worker from the module and the authenticated HTTP
    // client, and so is the DefaultTimeProvider.
    return new LogWorker(appContext, params, VelledexApiFactory.provideVelledexApi(componentRef.appComponent.velledexModule, componentRef.appComponent.authOkHttpProvider.get()), componentRef.appComponent.velledexDataProvider.get(), new DefaultTimeProvider());
  }
}
