/*
 * Combines the gate, treatment logging and treatment updating into a single repository type.
 */
package experiments2

interface ExperimentsRepository : ExperimentGate, TreatmentLogger, TreatmentUpdater
