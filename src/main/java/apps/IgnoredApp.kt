package apps

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/** An app the user asked the assistant to stay away from; a disabled entry is kept but not applied. */
@Serializable
data class IgnoredApp(
    @ProtoNumber(1) val packageName: String,
    @ProtoNumber(2) val isDisabled: Boolean = false,
)
