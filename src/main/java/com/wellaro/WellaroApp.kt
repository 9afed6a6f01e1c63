package com.wellaro

import android.app.Application

/**
 * The application: Hilt's root. It creates the application component and injects itself.
 */
class WellaroApp : Application()
