package com.wellaro.auth.login

/**
 * The way a product signs its users in (web OAuth, SDK autologin, ...), injected into the screens
 * that start a login.
 */
interface AuthStrategy
