package com.wellaro.tracking.appcategory.defaults

object TrackingDefaults {
    /** No tracking device id is known until the server sets the tdi cookie. */
    const val DEFAULT_TDI = ""
}
