package com.wellaro.tracking.appcategory

/** The category of the app a session runs in. */
class AppCategory
