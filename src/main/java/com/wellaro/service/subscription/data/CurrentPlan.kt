package com.wellaro.service.subscription.data

import androidx.annotation.Keep
import fo.p_2

@Keep
data class CurrentPlan(@field:p_2(name = "title") val title: String)
