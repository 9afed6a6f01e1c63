/*
 * Works out whether the device is policy-managed and whether app restrictions supply an SSO id,
 * stores both in ManagedModeStore, and keeps a copy of the id in memory. updateConfig runs the
 * refresh in the background in a fixed order: restrictions, then device-admin state, then the
 * in-memory copy, then validation. Validation silently logs the user out when the stored id and
 * the user's SSO URL disagree. The interceptor reads the in-memory copy on every request to add
 * the enrollment header. isEnrolled decides whether outside tracking events are forwarded.
 */
package com.wellaro.auth.managedmode

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.RestrictionsManager
import android.net.Uri

import com.wellaro.auth.manager.UserInfoProvider
import com.wellaro.auth.manager.oauth.call.OAuthLogoutCall
import com.wellaro.auth.utils.Base64Encoder
import com.wellaro.infra.coroutines.NonObservingScope
import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logV
import com.wellaro.infra.ext.logW
import com.wellaro.infra.managedmode.ManagedMode
import com.wellaro.infra.managedmode.ManagedModeTracker

import javax.inject.Provider
import kotlinx.coroutines.launch

import java.util.concurrent.atomic.AtomicReference

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class ManagedModeRepository(
    private val context: Context,
    private val nonObservingScope: NonObservingScope,
    private val userInfoProvider: UserInfoProvider,
    private val managedModeStore: ManagedModeStore,
    private val restrictionManager: RestrictionsManager,
    private val devicePolicyManager: DevicePolicyManager,
    private val base64Encoder: Base64Encoder,
    private val logoutCall: Provider<OAuthLogoutCall>,
    private val managedModeTracker: ManagedModeTracker,
) : ManagedMode, ManagedModeTracker {

    private val packageName = context.packageName

    /**
     * Starts empty, so no header is added until updateConfig copies the stored id. The atomic
     * reference lets network threads read it while the coroutine writes it.
     */
    private val ssoId = AtomicReference<String>("")
    /**
     * The inner class reads this repository's reference, so it sees later config updates without
     * being rebuilt.
     */
    override val interceptor: Interceptor by lazy { ManagedModeInterceptor() }

    private suspend fun silentLogOut() {
        val call: OAuthLogoutCall = logoutCall.get()
        call.execute()
        logD { "[ManagedMode] silent log out" }
    }

    private suspend fun trackInternal(event: ManagedModeTracker.Event) {
        managedModeTracker.track(event)
    }

    private suspend fun updateManagedDevice() {
        // The device counts as managed if it has any active admin, or if this app is both device
        // owner and profile owner. With no admins and only device ownership, the result is false.
        val isManagedDevice =
            devicePolicyManager.activeAdmins?.isNotEmpty() == true || (devicePolicyManager.isDeviceOwnerApp(
                packageName
            ) && devicePolicyManager.isProfileOwnerApp(packageName))
        managedModeStore.setManagedDevice(isManagedDevice)
        logV { "[ManagedMode] is managed device = $isManagedDevice" }
    }

    private suspend fun updateSSOId() {
        val applicationRestrictions = restrictionManager.applicationRestrictions
        // A missing key and a null value both become an empty string, which the rest of the class
        // treats as no id.
        val customSSOId: String = if (applicationRestrictions.containsKey(
                KEY_SSO_ID
            )
        ) {
            applicationRestrictions.getString(
                KEY_SSO_ID
            ).orEmpty()
        } else {
            ""
        }

        managedModeStore.setSSOId(customSSOId)
        logV { "[ManagedMode] ssoId updated = $customSSOId" }
    }

    private suspend fun validateState() {
        val isManagedDevice = managedModeStore.isManagedDevice()
        val ssoId = managedModeStore.getSSOId()
        val userInfo = userInfoProvider.getUserInfo()
        // This branch covers a managed device with an id whose user has no SSO URL, meaning they
        // signed in another way. The else branch covers an id that is gone while the SSO URL
        // remains, and it does not check the managed flag.
        if (isManagedDevice && ssoId.isNotEmpty() && userInfo.ssoUrl.isEmpty()) {
            logW { "[ManagedMode] invalidate, enrollment token appeared while signed in" }
            trackInternal(ManagedModeTracker.Event.SilentLogout("logged_in"))
            silentLogOut()
        } else if (ssoId.isEmpty() && userInfo.ssoUrl.isNotEmpty()) {
            logW { "[ManagedMode] invalidate, enrollment token removed" }
            trackInternal(ManagedModeTracker.Event.SilentLogout("no_token"))
            silentLogOut()
        }
    }

    override suspend fun buildUnifiedLoginUrl(originalUri: Uri): Uri {
        val userInfo = userInfoProvider.getUserInfo()
        val encodedOriginalUri = base64Encoder.encode(originalUri.toString())
        // The original URI is returned unchanged when encoding fails or the user has no SSO URL.
        // Only the SSO path records SsoOpened.
        return if (encodedOriginalUri == null || userInfo.ssoUrl.isEmpty()) {
            val fallbackUri = originalUri
            logW { "[ManagedMode] failed to encode original URL" }
            logV { "[ManagedMode] unified login URL = $fallbackUri" }
            fallbackUri
        } else {
            trackInternal(ManagedModeTracker.Event.SsoOpened)
            // The Base64-encoded original URI rides along as the originalLocation query parameter
            // of the user's SSO URL.
            val uri = Uri.parse(userInfo.ssoUrl)
                .buildUpon()
                .appendQueryParameter(HEADER_ORIGINAL_LOCATION, encodedOriginalUri)
                .build()
            if (uri == null) {
                logW { "[ManagedMode] failed to encode original URL" }
                logV { "[ManagedMode] unified login URL = $originalUri" }
                originalUri
            } else {
                logV { "[ManagedMode] unified login URL = $uri" }
                uri
            }
        }
    }

    override suspend fun isEnrolled(): Boolean {
        val isManagedDevice = managedModeStore.isManagedDevice()
        val ssoId = managedModeStore.getSSOId()
        val userInfo = userInfoProvider.getUserInfo()
        // All four must hold. For example, a stored id with an empty user ssoId gives false.
        val result = (isManagedDevice && ssoId.isNotEmpty() && userInfo.ssoUrl.isNotEmpty() && userInfo.ssoId.isNotEmpty())

        logV { "[ManagedMode] isEnrolled = $result" }
        return result
    }

    override suspend fun track(event: ManagedModeTracker.Event) {
        // Outside events are dropped unless enrolled, while internal calls to trackInternal skip
        // this check.
        if (isEnrolled()) {
            trackInternal(event)
        }
    }

    override fun updateConfig() {
        // The call returns at once. The store must be written before the copy and the validation,
        // since both read from it.
        nonObservingScope.launch {
            updateSSOId()
            updateManagedDevice()
            ssoId.set(managedModeStore.getSSOId())
            logV { "[ManagedMode] config updated, ssoId = ${ssoId.get()}" }
            validateState()
        }
    }

    // Adds the enrollment token header to requests while an SSO id is configured.
    internal inner class ManagedModeInterceptor : Interceptor {
        private val _ssoId: String
            get() = ssoId.get()

        override fun intercept(chain: Interceptor.Chain): Response {
            val ssoId = _ssoId
            val originalRequest: Request
            if (ssoId.isEmpty()) {
                originalRequest = chain.request()
            } else {
                // The header value is the literal prefix plus the configured id.
                val header = "enrollment-token $ssoId"
                logV { "[ManagedMode] adding header = $header" }
                originalRequest = chain.request().newBuilder()
                    .addHeader(HEADER_AUTH_POLICY, header)
                    .build()
            }
            // With no id set, the request goes through untouched.
            return chain.proceed(originalRequest)
        }
    }

    companion object {
        private const val HEADER_AUTH_POLICY = "Wellaro-Auth-Policy"
        private const val HEADER_ORIGINAL_LOCATION = "originalLocation"
        private const val KEY_SSO_ID = "ssoId"
    }
}
