package experiments

/** The experiments the debug screen lists. */
class ExperimentSet
