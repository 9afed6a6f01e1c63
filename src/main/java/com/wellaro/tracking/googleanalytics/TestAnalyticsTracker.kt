package com.wellaro.tracking.googleanalytics

/** The analytics tracker of test builds. */
class TestAnalyticsTracker : AnalyticsTracker
