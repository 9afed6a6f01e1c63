package features

/** The widget's gated features. */
enum class WidgetFeature { GLOBAL_WIDGET }
