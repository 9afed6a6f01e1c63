/*
 * Gives AuthFlow implementers AuthManager extensions that return the manager's stored exchange
 * token, generating one first when none is held.
 */
package com.wellaro.auth.login.flow

import com.wellaro.auth.manager.AuthManager
import com.wellaro.auth.manager.ExchangeToken

interface AuthFlow {
    fun AuthManager.getExchangeToken(): ExchangeToken =
        if (this.exchangeToken == null) {
            generateNewExchangeToken()
        } else {
            this.exchangeToken!!
        }

    fun AuthManager.generateNewExchangeToken(): ExchangeToken {
        this.generateExchangeToken()
        // Relies on generateExchangeToken having set exchangeToken; if it is still null, the !!
        // throws NullPointerException.
        return this.exchangeToken!!
    }
}
