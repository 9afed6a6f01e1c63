package account

/**
 * Sends the e-mail address given in the onboarding to the sign-in service. That service is not in
 * this build (a plain stand-in): the request fails.
 */
class AuthRepository {
    fun sendRequest(email: String): Result<Unit> = Result.failure(UnsupportedOperationException("no sign-in service for $email"))
}
