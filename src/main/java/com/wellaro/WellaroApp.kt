package com.wellaro

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import app.inject.AppComponent
import app.inject.AppInjector
import app.inject.DebugLoggingLauncher
import com.wellaro.infra.debug.DebugDataStore
import com.wellaro.infra.di.ProcessCoroutineScope
import com.wellaro.infra.work.NetworkRequestBuilder
import com.wellaro.infra.work.WorkScheduler
import com.wellaro.service.mspell.worker.CoolerUpdateWorker
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.CoroutineScope
import workscheduling.scheduleIngestWork

/**
 * The application: Hilt's root. It creates the application component, which the generated component
 * managers of activities, fragments and services reach through it, injects itself and starts the
 * debug logging launcher. WorkManager creates its workers with the component's worker factory; a
 * WorkManager that cannot start posts its notice. At the start, the experiments' foreground tracker
 * follows the process lifecycle, and the spell models' update check and the upload of the queued
 * events wait for a network.
 */
class WellaroApp : Application(), GeneratedComponentManagerHolder, Configuration.Provider {

  private val componentManager = ApplicationComponentManager {
    AppComponent(ApplicationContextModule(this))
  }

  lateinit var debugDataStore: DebugDataStore

  @ProcessCoroutineScope
  lateinit var processScope: CoroutineScope

  lateinit var workerFactory: HiltWorkerFactory

  override val workManagerConfiguration: Configuration
    get() = Configuration.Builder().setWorkerFactory(workerFactory)
      .setInitializationExceptionHandler { (generatedComponent() as AppComponent).notificationDispatcherProvider.get().notifyWorkManagerInitFailure() }
      .build()

  override fun componentManager(): ApplicationComponentManager = componentManager

  override fun generatedComponent(): Any = componentManager.generatedComponent()

  override fun onCreate() {
    (generatedComponent() as AppInjector).injectApp(this)
    super.onCreate()
    // part languages: the theme gallery's cards are Fresco's drawee views; images decode in Java memory, no native code
    Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false)
    DebugLoggingLauncher(this).invoke(processScope)
    val component = generatedComponent() as AppComponent
    component.appForegroundTrackerProvider.get().attach(ProcessLifecycleOwner.get())
    val workScheduler = component.workSchedulerProvider.get() as WorkScheduler
    workScheduler.enqueue("cooler_update", ExistingWorkPolicy.KEEP, NetworkRequestBuilder.buildOneTimeForWorker<CoolerUpdateWorker>(Data.EMPTY))
    scheduleIngestWork(workScheduler)
  }
}
