/*
 * Runs an Android accessibility service that takes keyboardHelper and serviceHelper from a
 * generated ServiceComponent before the base class's onCreate runs. It also builds a
 * WellaroInputMethod from session-level components. Both onCreate and onCreateInputMethod are
 * timed with a Firebase Performance trace that is stopped after their work completes.
 */
package com.wellaro.widget.service

import com.google.firebase.perf.FirebasePerformance

import android.accessibilityservice.InputMethod

import com.wellaro.infra.ext.logI

import di.ServiceComponent

import accessibility.BaseAccessibilityService

import inputmethod.WellaroInputMethod

class WellaroAccessibilityService : BaseAccessibilityService() {
  var injected = false

  override fun injectDependencies() {
    // The flag makes a second call on the same instance leave the helpers as they are.
    if (!injected) {
      injected = true
      val component = generatedComponent() as ServiceComponent
      keyboardHelper = component.keyboardHelper.get()
      serviceHelper = component.serviceHelper.get()
    }
  }

  fun initializeAndCreate() {
    // Injection comes first so both helpers are already set when the base class's onCreate runs.
    injectDependencies()
    super.onCreate()
  }

  override fun onCreate() {
    val trace = FirebasePerformance.startTrace("ACCESSIBILITY_ON_CREATE")
    initializeAndCreate()
    logI { "WellaroAccessibilityService onCreate" }
    trace.stop()
  }

  override fun onCreateInputMethod(): InputMethod {
    val trace = FirebasePerformance.startTrace("ACCESSIBILITY_CREATE_INPUT_METHOD")
    // Reaches the session component through the holder, then reads application-level and
    // input-method-level providers from it.
    val holder = serviceComponent().holder
    val sessionComponent = holder.sessionComponent
    val applicationComponent = sessionComponent.applicationComponent
    val inputMethodComponent = sessionComponent.inputMethodComponent

    // The also block stops the trace once the input method is built and still returns that input
    // method.
    return WellaroInputMethod(
      service = this,
      inputSwitcher = inputMethodComponent.inputSwitcher.get(),
      cheetahSessionLifecycle = inputMethodComponent.cheetahSessionLifecycle.get(),
      sessionEventSource = applicationComponent.applicationDispatcher.get(),
      nonObservingScope = applicationComponent.nonObservingScope.get(),
      dispatcherProvider = applicationComponent.dispatcherProvider.get()
    ).also { trace.stop() }
  }

  companion object {
    const val DEFAULT_FLAGS = 0
  }
}
