package feedback

/** The assistant's stored feedback settings (the onboarding holds it and calls nothing on it). */
class AccessibilityFeedbackDataStore
