package com.wellaro.tracking.gnar

import com.wellaro.infra.network.NetworkTraffic

/** The session's network traffic, read from [networkTraffic]. */
class DefaultTrafficTracker(private val networkTraffic: NetworkTraffic)
