package com.wellaro.sdk.ext.PI

/** String holder: each value is its own field name. */
object tNlDZqN {
    const val NKIbjH = "NKIbjH"
    const val blmdlLlSQJI = "blmdlLlSQJI"
    const val sdJxVXZRLF = "sdJxVXZRLF"
}
