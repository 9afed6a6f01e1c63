package com.wellaro

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WellaroAppTest {
  @Test
  fun appIsCreatedFromTheManifest() {
    assertTrue(RuntimeEnvironment.getApplication() is WellaroApp)
  }
}
