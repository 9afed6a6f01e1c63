package com.wellaro.infra.ext

import kotlin.reflect.KClass

/** Simple name of the object's class, as used in log lines ("Created" for ServiceState.Service.Created). */
val Any.className: String
    get() = javaClass.simpleName

@get:JvmName("getKClassName")
val KClass<*>.className: String
    get() = java.simpleName

@JvmName("classNameOf")
fun KClass<*>.className(): String = java.simpleName

@JvmName("getClassNameOf")
fun Any.getClassName(): String = className

@JvmName("getKClassNameOf")
fun KClass<*>.getClassName(): String = java.simpleName
