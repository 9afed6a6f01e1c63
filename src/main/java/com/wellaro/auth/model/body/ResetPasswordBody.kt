/*
 * Builds a form-encoded body with the email URL-encoded as UTF-8.
 */
package com.wellaro.auth.model.body

import java.net.URLEncoder

data class ResetPasswordBody(
    val email: String
) {

    val body: String
        get() = "email=${URLEncoder.encode(email, "UTF-8")}"

}
