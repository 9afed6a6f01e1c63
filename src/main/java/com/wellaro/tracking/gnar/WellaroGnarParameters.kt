package com.wellaro.tracking.gnar

import android.content.Context
import android.view.WindowManager
import com.wellaro.infra.ContainerIdProvider
import com.wellaro.infra.UserIdProvider
import com.wellaro.infra.unified.ClientDataProvider
import com.wellaro.tracking.gnar.manager.GnarParameters

/**
 * The app's GNAR parameters: the client is the app's CAPI client name, the screen is read when
 * the parameters are built.
 */
class WellaroGnarParameters(
    context: Context,
    private val containerIdProvider: ContainerIdProvider,
    private val userIdProvider: UserIdProvider,
    private val clientDataProvider: ClientDataProvider,
) : GnarParameters {

    override val clientVersion: String = app.product.Versions.versionName
    override val containerId: String get() = containerIdProvider.containerId
    override val packageName: String = context.packageName
    override val packageVersion: String = app.product.Versions.versionName
    override val screenWidth: Int
    override val screenHeight: Int

    init {
        @Suppress("DEPRECATION")
        val bounds = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        screenWidth = bounds.width
        screenHeight = bounds.height
    }

    override fun getClientName(): String = clientDataProvider.capiClientName()

    override fun getUserId(): String? = userIdProvider.getUserId()

    override fun isTestUser(): Boolean = false
}
