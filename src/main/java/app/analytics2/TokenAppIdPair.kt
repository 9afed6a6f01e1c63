/*
 * Holds an optional access token and an application id as a value compared on both fields. Java
 * serialization goes through a private proxy whose readResolve rebuilds the pair via the
 * constructor.
 */
package app.analytics2

import java.io.Serializable

internal class TokenAppIdPair(accessToken: String?, @JvmField val applicationId: String) : Serializable {

    /**
     * Tokens that Utility.isNullOrEmpty flags become null, so they compare equal to a missing
     * token.
     */
    @JvmField
    val accessToken: String? = if (Utility.isNullOrEmpty(accessToken)) { null } else { accessToken }

    private class SerializationProxy internal constructor(val token: String?, val applicationId: String) : Serializable {
        private fun readResolve(): Any = TokenAppIdPair(this.token, this.applicationId)
    }

    private fun writeReplace(): Any = SerializationProxy(this.accessToken, this.applicationId)

    override fun equals(other: Any?): Boolean {
        if (other !is TokenAppIdPair) {
            return false
        }
        val otherPair = other
        return (Utility.areObjectsEqual(otherPair.accessToken, this.accessToken) && Utility.areObjectsEqual(otherPair.applicationId, this.applicationId))
    }

    override fun hashCode(): Int {
        // A null token hashes as 0, leaving only the application id.
        return (this.accessToken?.hashCode() ?: 0) xor this.applicationId.hashCode()
    }
}
