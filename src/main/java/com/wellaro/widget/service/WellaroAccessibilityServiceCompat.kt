/*
 * Variant of the accessibility service with no tracing and no input method of its own. It injects
 * keyboardHelper and serviceHelper once from the generated ServiceComponent, then runs the base
 * onCreate and logs.
 */
package com.wellaro.widget.service

import com.wellaro.infra.ext.logI

import di.ServiceComponent

import accessibility.BaseAccessibilityService

class WellaroAccessibilityServiceCompat : BaseAccessibilityService() {
  var injected = false

  override fun injectDependencies() {
    if (!injected) {
      injected = true
      val component = generatedComponent() as ServiceComponent
      keyboardHelper = component.keyboardHelper.get()
      serviceHelper = component.serviceHelper.get()
    }
  }

  fun initializeAndCreate() {
    // Injection runs before super.onCreate so the helpers are set when the base class's creation
    // code runs.
    injectDependencies()
    super.onCreate()
  }

  override fun onCreate() {
    initializeAndCreate()
    logI { "WellaroAccessibilityServiceCompat onCreate" }
  }

  companion object {
    const val DEFAULT_FLAGS = 0
  }
}
