/*
 * Protobuf-serializable holder for the set of blocked apps, stored under field 1, with a shared
 * EMPTY instance.
 */
package com.wellaro.widget.service.ignoredapp.pojo

import apps.BlockedApp

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
data class BlockedAppsPojo(
  @ProtoNumber(1)
  val blockedAppSet: Set<BlockedApp>
) {
  companion object {
    @JvmField
    val EMPTY = BlockedAppsPojo(blockedAppSet = emptySet())
  }
}
