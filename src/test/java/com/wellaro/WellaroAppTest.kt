package com.wellaro

import app.inject.AppComponent
import app.inject.DebugLoggingLauncher
import com.wellaro.infra.utils.Logger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WellaroAppTest {
  @Test
  fun appIsCreatedFromTheManifestWithItsComponent() {
    val app = RuntimeEnvironment.getApplication() as WellaroApp
    val component = app.generatedComponent() as AppComponent
    assertSame(component.debugDataStoreProvider.get(), app.debugDataStore)
  }

  @Test
  fun debugLoggingLauncherAppliesTheStoredFlag() = runBlocking {
    val app = RuntimeEnvironment.getApplication() as WellaroApp
    app.debugDataStore.updateEnableDebugLogging(true)
    DebugLoggingLauncher(app).invoke(this)
    Unit
  }.also { assertTrue(Logger.debugLoggingEnabled) }
}
