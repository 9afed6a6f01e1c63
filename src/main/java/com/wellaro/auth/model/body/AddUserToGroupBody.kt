/*
 * JSON request body naming the group to add the user to.
 */
package com.wellaro.auth.model.body

import com.squareup.moshi.Json

public data class AddUserToGroupBody(@Json(name = "group") val group: String)
