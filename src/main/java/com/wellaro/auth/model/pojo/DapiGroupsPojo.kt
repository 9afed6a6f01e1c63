package com.wellaro.auth.model.pojo

import fo.p_2

/**
 * groups is non-null here, unlike the nullable AuthUserPojo.groups.
 */
data class DapiGroupsPojo(
    @field:p_2(name = "groups") val groups: List<String>
)
