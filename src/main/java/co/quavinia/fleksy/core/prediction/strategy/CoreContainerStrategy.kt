package co.quavinia.fleksy.core.prediction.strategy

/** The default strategy of a configuration: the host's top bar shows the predictions, not the core. */
class CoreContainerStrategy : PredictionStrategy.DefaultPredictionStrategy()
