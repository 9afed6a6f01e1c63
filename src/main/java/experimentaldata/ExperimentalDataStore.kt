package experimentaldata

/** The debug screen's store of experiment overrides. */
class ExperimentalDataStore
