/*
 * Protobuf-serializable list of ignored apps, stored under field 1, with a shared EMPTY value that
 * Java sees as a static field.
 */
package com.wellaro.widget.service.ignoredapp.pojo

import apps.IgnoredApp

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
data class IgnoredAppsPojo(
  @ProtoNumber(1)
  val ignoredAppList: List<IgnoredApp>
) {
  companion object {
    @JvmField
    val EMPTY = IgnoredAppsPojo(emptyList())
  }
}
