package com.wellaro.infra.speedtracking

import com.wellaro.infra.utils.TimeProvider

/** Times the checking server's answers (nothing asks for one yet). */
class CapiGECTimeTracker(private val currentTimeProvider: TimeProvider)
