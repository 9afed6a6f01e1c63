/*
 * Builds the experiment and treatment services: an HTTP client for the treatment server, a
 * background coroutine scope, a sync backed by a work scheduler, an Android log sink, and a
 * storage that reports its errors to SumoLogic. provideVelledexManager takes the scope, storage,
 * sync and logger that the other methods produce, so those must be built first and passed in.
 */
package injection

import android.content.Context
import app.tone.service.ToneServiceProvider
import app.treatment.TreatmentApi as VelledexApi
import app.treatments.AndroidLogSink
import app.treatments.Experiment
import app.treatments.TreatmentWorkEnqueuer
import app.treatments.TreatmentsDataStore
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.network.NullOnEmptyConverterFactory
import com.wellaro.infra.network.SealedCallAdapterFactory
import com.wellaro.infra.work.DefaultWorkScheduler
import com.wellaro.tracking.sumologic.SumoLogicTracker
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import experiments2.ExperimentLogger
import experiments2.ExperimentsRepository
import experiments2.TreatmentRepository
import experiments2.TreatmentSync
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal class ServicesModule {
  fun provideVelledexApi(okHttpClient: OkHttpClient): VelledexApi {
    // Retrofit asks converter factories in the order they are added, so
    // NullOnEmptyConverterFactory sees each body before the kotlinx JSON converter does.
    return Retrofit.Builder()
        .baseUrl(VelledexApi.TreatmentServer.getBaseUrl())
        .client(okHttpClient)
        .addCallAdapterFactory(SealedCallAdapterFactory())
        .addConverterFactory(NullOnEmptyConverterFactory())
        .addConverterFactory(
            Json.asConverterFactory(
                "application/json".toMediaType(),
            ))
        .build()
        .create(VelledexApi::class.java)
  }

  fun provideVelledexScope(dispatchers: DispatcherProvider): CoroutineScope {
    // The handler drops any exception that reaches it without logging it, so a failed coroutine
    // launched here does not crash the app. CoroutineScope adds its own Job because this context
    // has none.
    val velledexDispatcher = dispatchers.io() + CoroutineExceptionHandler { _, _ -> }
    return CoroutineScope(velledexDispatcher)
  }

  fun provideVelledexNetwork(context: Context): TreatmentSync {
    return TreatmentWorkEnqueuer(DefaultWorkScheduler(context))
  }

  fun providePlatformLogger(): ExperimentLogger {
    return AndroidLogSink()
  }

  fun provideVelledexManager(
      scope: CoroutineScope,
      experimentSet: Set<@JvmSuppressWildcards Experiment>,
      treatmentsStorage: TreatmentRepository,
      velledexNetwork: TreatmentSync,
      platformLogger: ExperimentLogger,
  ): ExperimentsRepository {
    // Only the experiment names reach the repository, so two experiments with the same name become
    // one entry in the set.
    val experimentRepository =
        ToneServiceProvider.create(
            scope,
            experimentSet.map { it.name }.toSet(),
            treatmentsStorage,
            velledexNetwork,
            platformLogger,
        )
    return experimentRepository
  }

  fun provideTreatmentsStorage(
      context: Context,
      sumoLogicTracker: SumoLogicTracker,
  ): TreatmentRepository {
    // logError sends the attempt count and the error to SumoLogic at ERROR level; for example,
    // attempt 2 gives a message starting "TreatmentsStorage error: count=2".
    return TreatmentsDataStore(
        context,
        logError = { attempt, error ->
          sumoLogicTracker.sendExceptionLog(
              SumoLogicTracker.LogLevel.ERROR,
              message = "TreatmentsStorage error: count=$attempt $error"
          )
        }
    )
  }
}
