/*
 * Reads the current user once, as the provider's first emitted UserInfo, and hands it to the
 * dialect updater's setDialectIfEmpty, logging each run.
 */
package com.wellaro.auth.manager

import com.wellaro.infra.ext.logI

class UpdateDialectIfEmptyCall internal constructor(
    private val userInfoProvider: UserInfoProvider,
    private val dialectUpdater: DialectUpdater
) {
    suspend fun execute() {
        logI { "Execute updateDialectIfEmpty" }
        val userInfo = userInfoProvider.getUserInfo()
        dialectUpdater.setDialectIfEmpty(userInfo)
    }
}
