package com.wellaro.tracking.googleanalytics

/** The analytics tracker the widget's view models hold. */
interface AnalyticsTracker
