package apps

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/** An app in which the assistant never shows. */
@Serializable
data class BlockedApp(
    @ProtoNumber(1) val packageName: String,
)
