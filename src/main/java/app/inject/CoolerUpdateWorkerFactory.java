/*
 * Worker factory that builds a CoolerUpdateWorker from the context and parameters it receives,
 * plus three values taken from the app component behind the stored switching provider.
 */
package app.inject;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.wellaro.service.mspell.worker.CoolerUpdateWorker;

import workers.WorkerCreator;

public final class CoolerUpdateWorkerFactory implements WorkerCreator {
  public final AppComponent.SwitchingProvider componentRef;

  public CoolerUpdateWorkerFactory(AppComponent.SwitchingProvider componentRef) {
    this.componentRef = componentRef;
  }

  @Override
  public final ListenableWorker create(Context appContext, WorkerParameters params) {
    // Each call creates a new cooler adapter through the static createCoolerAdapter.
    return new CoolerUpdateWorker(AppComponent.createCoolerAdapter(componentRef.appComponent), componentRef.appComponent.tokenRepository.get(), componentRef.appComponent.containerIdentifierProvider.get(), appContext, params);
  }
}
