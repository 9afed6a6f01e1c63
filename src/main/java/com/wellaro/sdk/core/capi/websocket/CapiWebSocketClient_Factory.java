/*
 * Builds CapiWebSocketClient objects from five dependencies: a CoroutineScope, a
 * CoroutineDispatcher, a CapiWebSocketFactory, a CapiMessageParser and a CapiStopReasonParser.
 * Each arrives through its own Provider, so the constructor and create() only store them and
 * nothing is resolved until get() runs. get() pulls one value from every provider and passes them
 * by position to newInstance, which builds a new client per call.
 */
package com.wellaro.sdk.core.capi.websocket;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class CapiWebSocketClient_Factory implements Provider {
  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Passed to the client as a distinct CoroutineDispatcher argument, separate from the scope.
   */
  private final Provider<CoroutineDispatcher> capiDispatcherProvider;

  private final Provider<CapiWebSocketFactory> capiWebSocketFactoryProvider;

  private final Provider<CapiMessageParser> capiMessageParserProvider;

  private final Provider<CapiStopReasonParser> capiStopReasonParserProvider;

  public CapiWebSocketClient_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> capiDispatcherProvider,
      Provider<CapiWebSocketFactory> capiWebSocketFactoryProvider,
      Provider<CapiMessageParser> capiMessageParserProvider,
      Provider<CapiStopReasonParser> capiStopReasonParserProvider) {
    this.scopeProvider = scopeProvider;
    this.capiDispatcherProvider = capiDispatcherProvider;
    this.capiWebSocketFactoryProvider = capiWebSocketFactoryProvider;
    this.capiMessageParserProvider = capiMessageParserProvider;
    this.capiStopReasonParserProvider = capiStopReasonParserProvider;
  }

  @Override
  public CapiWebSocketClient get() {
    // Providers are called left to right in constructor order. An exception from any of them stops
    // the later ones from running, and no client is built.
    return newInstance(scopeProvider.get(), capiDispatcherProvider.get(), capiWebSocketFactoryProvider.get(), capiMessageParserProvider.get(), capiStopReasonParserProvider.get());
  }

  public static CapiWebSocketClient_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatcher> capiDispatcherProvider,
      Provider<CapiWebSocketFactory> capiWebSocketFactoryProvider,
      Provider<CapiMessageParser> capiMessageParserProvider,
      Provider<CapiStopReasonParser> capiStopReasonParserProvider) {
    return new CapiWebSocketClient_Factory(scopeProvider, capiDispatcherProvider, capiWebSocketFactoryProvider, capiMessageParserProvider, capiStopReasonParserProvider);
  }

  public static CapiWebSocketClient newInstance(CoroutineScope scope,
      CoroutineDispatcher capiDispatcher, CapiWebSocketFactory capiWebSocketFactory,
      CapiMessageParser capiMessageParser, CapiStopReasonParser capiStopReasonParser) {
    // Values reach the client constructor in the same order newInstance receives them. This method
    // can therefore build a client directly from ready values, without any providers.
    return new CapiWebSocketClient(scope, capiDispatcher, capiWebSocketFactory, capiMessageParser, capiStopReasonParser);
  }
}
