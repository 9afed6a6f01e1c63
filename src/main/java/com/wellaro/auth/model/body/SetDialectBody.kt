/*
 * Moshi JSON body carrying one dialect value under the dialectStrong key.
 */
package com.wellaro.auth.model.body

import com.squareup.moshi.Json

data class SetDialectBody(
        @Json(name = "dialectStrong") val dialect: String
)
