package app.util

/** The event sink InAppUpdateManager is built with; it keeps no state of its own. */
class UtilHelper
