package com.wellaro.auth.user

import com.wellaro.auth.AuthData
import com.wellaro.auth.manager.UserInfoForAuthentication
import com.wellaro.infra.utils.PiiString
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The signed-in (or anonymous) user as the auth stack stores it. An id of [NO_ID] means no user.
 */
@Serializable
data class UserInfo(
    val lastOperationWasLogout: Boolean,
    val authData: AuthData,
    override val id: Long,
    val type: String,
    @Serializable(with = PiiStringSerializer::class) val firstName: PiiString,
    @Serializable(with = PiiStringSerializer::class) val name: PiiString,
    @Serializable(with = PiiStringSerializer::class) val email: PiiString,
    val isTest: Boolean,
    override val isAnonymous: Boolean,
    val isSkip: Boolean,
    val dialect: String,
    val source: Source,
    val lastSaveTime: Long,
    val ssoUrl: String = "",
    val ssoId: String = "",
) : UserInfoForAuthentication {

    override val isValid: Boolean get() = id != NO_ID

    val isAuthorized: Boolean get() = isValid && !lastOperationWasLogout

    val isPremium: Boolean get() = type.equals(TYPE_PREMIUM, ignoreCase = true)

    fun isLoggedIn(): Boolean = isValid && !isAnonymous

    enum class Source {
        LOGIN_ANONYMOUS,
        EXCHANGE_TOKEN,
        EXCHANGE_TOKEN_SIGNUP,
        FACEBOOK_LOGIN,
        FACEBOOK_SIGNUP,
        GOOGLE_LOGIN,
        GOOGLE_SIGNUP,
        LOGOUT,
        LOCAL,
    }

    companion object {
        const val NO_ID = -1L
        const val TYPE_PREMIUM = "Premium"

        val default = UserInfo(
            lastOperationWasLogout = false,
            authData = AuthData("", "", ""),
            id = NO_ID,
            type = "",
            firstName = PiiString(""),
            name = PiiString(""),
            email = PiiString(""),
            isTest = false,
            isAnonymous = true,
            isSkip = false,
            dialect = "",
            source = Source.LOCAL,
            lastSaveTime = -1L,
        )
    }
}

@get:JvmName("isSignupSource")
val UserInfo.Source.isSignup: Boolean
    get() = this == UserInfo.Source.EXCHANGE_TOKEN_SIGNUP ||
        this == UserInfo.Source.FACEBOOK_SIGNUP ||
        this == UserInfo.Source.GOOGLE_SIGNUP

@get:JvmName("isLoginOrSignupSource")
val UserInfo.Source.isLoginOrSignup: Boolean
    get() = this != UserInfo.Source.LOGIN_ANONYMOUS &&
        this != UserInfo.Source.LOGOUT &&
        this != UserInfo.Source.LOCAL

fun UserInfo.Source.isSignup(): Boolean = isSignup

fun UserInfo.Source.isLoginOrSignup(): Boolean = isLoginOrSignup

/** Stores a [PiiString] as its plain text. */
object PiiStringSerializer : KSerializer<PiiString> {
    override val descriptor = PrimitiveSerialDescriptor("PiiString", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: PiiString) = encoder.encodeString(value.pii)
    override fun deserialize(decoder: Decoder): PiiString = PiiString(decoder.decodeString())
}
