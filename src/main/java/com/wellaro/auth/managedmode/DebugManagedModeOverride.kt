/*
 * Supplies a managed-mode SSO id override, but only in debug builds. The id is read from user
 * preferences when the override flag is on and the stored id is non-empty; in every other case the
 * result is null.
 */
package com.wellaro.auth.managedmode

import com.wellaro.infra.ext.logV
import com.wellaro.infra.managedmode.ManagedModeOverride
import com.wellaro.infra.userpreference.PreferenceRepository
import com.wellaro.infra.utils.BuildConfigProvider
import javax.inject.Provider

public class DebugManagedModeOverride public constructor(
  private val prefsProvider: Provider<PreferenceRepository>,
  private val buildConfig: BuildConfigProvider
): ManagedModeOverride {

  /**
   * Resolved through the Provider on each access rather than cached, so every read calls get().
   */
  private val prefs: PreferenceRepository
    get() = prefsProvider.get()

  override val ssoId: String?
    get() {
      return if(buildConfig.isDebug) {
        // An enabled flag with an empty id still yields null.
        if(prefs.isManagedModeOverride && prefs.managedModeSSOId.isNotEmpty()) {
          logV { "[ManagedMode] override with ssoId = ${prefs.managedModeSSOId}" }
          prefs.managedModeSSOId
        } else {
          null
        }
      } else {
        null
      }
    }

}
