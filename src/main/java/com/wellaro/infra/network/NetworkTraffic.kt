package com.wellaro.infra.network

import android.content.Context
import com.wellaro.infra.crashlytics.Crashlytics

/** The app's network traffic, for the traffic tracker (it reads nothing here yet). */
class NetworkTraffic(context: Context, crashlytics: Crashlytics)
