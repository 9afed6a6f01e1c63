package com.wellaro.infra.di

import javax.inject.Qualifier

/** The id of the current app process session (a String). */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SessionId

/** The CoroutineScope that lives as long as the process. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ProcessCoroutineScope

/** The CoroutineScope the DataStores write in. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DataStoreCoroutineScope
