/*
 * Maps managed-mode events to metric values under one event name and sends them to the metrics
 * tracker on the IO dispatcher. SSO success and failure are reported only after an SSO-opened
 * event; a flag shared across calls is set on open and cleared when either outcome is reported, so
 * each open yields at most one outcome. Session start and silent logout also carry the user type,
 * and logout carries its reason. Events that map to null are neither logged nor sent.
 */
package com.wellaro.auth.managedmode

import com.wellaro.auth.manager.UserInfoProvider
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.ext.logD
import com.wellaro.infra.managedmode.ManagedModeTracker
import com.wellaro.tracking.femetrics.FemetricsTracker
import com.wellaro.tracking.femetrics.MetricKey
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Provider
import kotlinx.coroutines.withContext

public class ManagedModeFemetricsTracker(
    private val dispatchers: DispatcherProvider,
    private val tracker: Provider<FemetricsTracker>,
    private val userInfoProvider: UserInfoProvider,
) : ManagedModeTracker {

  /**
   * Example: the events Opened, Success, Success report one opened and one success; the second
   * success maps to null.
   */
  private val ssoStarted = AtomicBoolean()

  /**
   * The anonymous check comes first, so a user flagged both anonymous and premium is reported as
   * "anon".
   */
  private suspend fun getUserType(): String {
    return userInfoProvider.getUserInfo().run {
      if (isAnonymous) "anon"
      else if (isPremium) "premium"
      else "free"
    }
  }

  override suspend fun track(event: ManagedModeTracker.Event) {
    with(dispatchers) {
      // The user-info lookup, the tracker resolution and the track call all run on the io
      // dispatcher.
      withContext(io()) {
        when (event) {
          is ManagedModeTracker.Event.SsoOpened -> {
            ssoStarted.set(true)
            MetricKey.Value(
                name = EVENT_NAME,
                labels = mapOf(MetricKey.Label(EVENT_TYPE) to "sso_opened"),
            )
          }
          is ManagedModeTracker.Event.SsoSuccess -> if (ssoStarted.get()) {
            ssoStarted.set(false)
            MetricKey.Value(
                name = EVENT_NAME,
                labels = mapOf(MetricKey.Label(EVENT_TYPE) to "sso_success"),
            )
          } else null
          is ManagedModeTracker.Event.SsoFailed -> if (ssoStarted.get()) {
            ssoStarted.set(false)
            MetricKey.Value(
                name = EVENT_NAME,
                labels = mapOf(MetricKey.Label(EVENT_TYPE) to "sso_failed"),
            )
          } else null
          is ManagedModeTracker.Event.SessionStarted -> MetricKey.Value(
              name = EVENT_NAME,
              labels = mapOf(
                  MetricKey.Label(EVENT_TYPE) to "session_started",
                  MetricKey.Label(USER_TYPE) to getUserType(),
              ),
          )
          is ManagedModeTracker.Event.SilentLogout -> MetricKey.Value(
              name = EVENT_NAME,
              labels = mapOf(
                  MetricKey.Label(EVENT_TYPE) to "silent_logout",
                  MetricKey.Label(USER_TYPE) to getUserType(),
                  MetricKey.Label(LOGOUT_REASON) to event.reason,
              ),
          )
        }?.let { logD { "[ManagedMode] [Femetrics] track = $it" }; tracker.get().track(it) }
      }
    }
  }

  /**
   * These label keys are shared by every metric built here. USER_TYPE appears only on
   * session-start and silent-logout values, and LOGOUT_REASON only on silent logout.
   */
  public companion object {
    public const val EVENT_NAME = "managed_mode"
    public const val EVENT_TYPE = "event_type"
    public const val USER_TYPE = "user_type"
    public const val LOGOUT_REASON = "logout_reason"
  }


}
