package com.wellaro.auth.login.flow

import com.wellaro.auth.manager.LoginManager

/**
 * @property authManager Менеджер для работы с аутентификацией пользователя
 * @property userId Идентификатор текущего пользователя
 */
open class BaseAuthFlowFactory(val authManager: LoginManager) : AuthFlowFactory() {
    /**
     * The login manager holds no stored user, so the id is "0", as for no stored user.
     */
    val userId = 0L.toString()

    override fun createDataProcessingFlow(flowType: String): DataProcessingFlow {
        // Matching is exact and case-sensitive. Any other string, including LOGIN_FLOW or
        // SIGNUP_FLOW, gets UnsupportedFlow instead of an exception.
        when (flowType) {
            LOGOUT_FLOW -> return LogoutFlow(this.authManager, userId)
            DELETE_ACCOUNT_FLOW -> return DeleteAccountFlow(this.authManager, userId)
            CLOSE_FLOW -> return CloseFlow()
            else -> return UnsupportedFlow(flowType)
        }
    }

    /**
     * @param flowType Тип потока редиректа
     * @return Соответствующий поток редиректа или UnsupportedFlow
     */
    override fun createRedirectFlow(flowType: String): RedirectFlow {
        // Only PRIVACY_POLICY_FLOW is handled here. CLOSE_FLOW and LOGOUT_FLOW fall through to
        // UnsupportedFlow.
        when (flowType) {
            PRIVACY_POLICY_FLOW -> return PrivacyPolicyFlow()
            else -> return UnsupportedFlow(flowType)
        }
    }

    companion object {
        const val LOGIN_FLOW: String = "login_flow"

        const val PRIVACY_POLICY_FLOW: String = "privacy_policy_flow"


        const val UPGRADE_FLOW: String = "upgrade_flow"

        const val CLOSE_FLOW: String = "close_flow"

        const val OAUTH_FLOW: String = "oauth_flow"

        const val PREMIUM_FLOW: String = "premium_flow"

        const val AUTOLOGIN_PREMIUM_FLOW: String = "autologin_premium_flow"

        const val ACCOUNT_FLOW: String = "account_flow"

        const val AUTOLOGIN_ACCOUNT_FLOW: String = "autologin_account_flow"

        const val LOGOUT_FLOW: String = "logout_flow"

        const val DELETE_ACCOUNT_FLOW: String = "delete_account_flow"

        const val SIGNUP_FLOW: String = "signup_flow"
    }
}
