package com.wellaro.auth.di

import javax.inject.Qualifier

/** Qualifies the provider of a fresh random id for a new container (installation) id. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UserUUID
