package com.wellaro.tracking.googleanalytics

/** The analytics tracker of release builds. */
class GoogleAnalytics : AnalyticsTracker
