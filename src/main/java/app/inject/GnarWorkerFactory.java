/*
 * Assisted factory that builds each GnarWorker from the given context and parameters, plus the
 * Gnar API from the app component.
 */
package app.inject;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.wellaro.tracking.gnar.api.GnarWorker;
import com.wellaro.tracking.gnar.api.GnarWorker_AssistedFactory;

public final class GnarWorkerFactory implements GnarWorker_AssistedFactory {
  public final AppComponent.SwitchingProvider componentRef;

  public GnarWorkerFactory(AppComponent.SwitchingProvider componentRef) {
    this.componentRef = componentRef;
  }

  @Override
  public final ListenableWorker create(Context appContext, WorkerParameters workerParams) {
    // The API is fetched from its provider again on every create() call.
    return new GnarWorker(appContext, workerParams, componentRef.appComponent.gnarApiProvider.get());
  }
}
