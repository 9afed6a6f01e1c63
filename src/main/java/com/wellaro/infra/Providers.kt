package com.wellaro.infra

/** The id of this installation (the container), stable across launches. */
interface ContainerIdProvider {
    val containerId: String
}

/** The id of the signed-in user, null when nobody is signed in. */
interface UserIdProvider {
    fun getUserId(): String?
}

/** The source of the user's data (implemented by the user repository). */
interface UserInfoProvider
