/*
 * Wraps a groups array, which is declared non-null, unlike AuthUserPojo.groups.
 */
package com.wellaro.auth.model.pojo

import com.squareup.moshi.Json

data class DapiGroupsPojo(
    @field:Json(name = "groups") val groups: List<String>
)
