/*
 * Moshi model holding the plan title read from the JSON field title.
 */
package com.wellaro.service.subscription.data

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class CurrentPlan(@field:Json(name = "title") val title: String)
