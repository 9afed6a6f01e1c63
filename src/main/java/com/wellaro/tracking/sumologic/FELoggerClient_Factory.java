/*
 * Builds FELoggerClient objects from three providers: a ContainerIdProvider, the SumologicApi and
 * an IdContainer. The factory stores the providers untouched. get() resolves them in that order,
 * and newInstance passes them to the client constructor in the same order. FELoggerWorker_Factory
 * holds a provider of this client type and asks it for a client each time it builds a worker.
 */
package com.wellaro.tracking.sumologic;

import com.wellaro.infra.ContainerIdProvider;
import com.wellaro.infra.utils.IdContainer;
import com.wellaro.tracking.sumologic.api.SumologicApi;

import javax.inject.Provider;

public final class FELoggerClient_Factory implements Provider<FELoggerClient> {
  private final Provider<ContainerIdProvider> containerIdProvider;

  private final Provider<SumologicApi> sumologicApiProvider;

  private final Provider<IdContainer> idContainerProvider;

  public FELoggerClient_Factory(Provider<ContainerIdProvider> containerIdProvider,
      Provider<SumologicApi> sumologicApiProvider, Provider<IdContainer> idContainerProvider) {
    this.containerIdProvider = containerIdProvider;
    this.sumologicApiProvider = sumologicApiProvider;
    this.idContainerProvider = idContainerProvider;
  }

  @Override
  public FELoggerClient get() {
    // A provider that throws aborts the call before any client is constructed.
    return newInstance(containerIdProvider.get(), sumologicApiProvider.get(), idContainerProvider.get());
  }

  public static FELoggerClient_Factory create(Provider<ContainerIdProvider> containerIdProvider,
      Provider<SumologicApi> sumologicApiProvider, Provider<IdContainer> idContainerProvider) {
    return new FELoggerClient_Factory(containerIdProvider, sumologicApiProvider, idContainerProvider);
  }

  public static FELoggerClient newInstance(ContainerIdProvider containerIdProvider,
      SumologicApi sumologicApi, IdContainer idContainer) {
    return new FELoggerClient(containerIdProvider, sumologicApi, idContainer);
  }
}
