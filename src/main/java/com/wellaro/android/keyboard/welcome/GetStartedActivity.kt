/*
 * Starts the app by recording an install-tracking launch and timing onCreate, then picks one of
 * three paths. When the forced-update extra is set, it creates the AppUpdateManager and
 * asynchronously either starts an immediate in-app update or opens the Play Store listing.
 * Otherwise a user who is logged in or anonymous, and whose last operation was not a logout, is
 * forwarded to SetupActivity. Everyone else gets a get-started button that leads to SetupActivity.
 * onResume reuses the manager only if the forced-update path created it, to resume an update
 * already in progress.
 */
package com.wellaro.android.keyboard.welcome

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.login.DeepLinkHandler
import com.wellaro.android.keyboard.setup.SetupActivity
import com.wellaro.auth.AuthManager
import com.wellaro.logging.FELoggerService
import com.wellaro.tracking.InstallTracking
import com.wellaro.tracking.Tracker
import com.wellaro.tracking.UserIdentifier
import com.wellaro.utils.CheckDAPIGroupsUtils
import com.wellaro.utils.FeatureConfig

/** Displays a welcome view to the user if they have not yet logged in. Otherwise, it
 * simply passes the user to the SetupActivity. When launched with the forced update extra,
 * it starts an immediate in-app update or opens the app in Google Play.
 */
class GetStartedActivity : AppCompatActivity() {

    /**
     * Assigned only on the forced-update path of onCreate, so onResume checks isInitialized first;
     * requestUpdate is reached only after this has been set.
     */
    private lateinit var appUpdateManager: AppUpdateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val start = System.currentTimeMillis()

        InstallTracking.initialize(application, UserIdentifier.getUserID(applicationContext))
        InstallTracking.trackLaunch(applicationContext)
        // Taken right after the two tracking calls, so timetoInitTracking covers only
        // InstallTracking setup and launch tracking.
        val afterTracker = System.currentTimeMillis()
        val timetoInitTracking = afterTracker - start

        setContentView(R.layout.activity_get_started_wellaro_logo)

        val authManager = AuthManager.getInstance(applicationContext)

        if (!authManager.isLoggedIn) {
            // The shared instance gets the application context before the GDPR check runs on it.
            CheckDAPIGroupsUtils.getInstance().setContext(applicationContext)
            CheckDAPIGroupsUtils.getInstance().checkifGDPRCountry()
        }

        val bundle: Bundle? = intent.extras
        // A missing extras bundle or missing key both yield false, which selects the normal
        // login/setup path.
        val shouldForceUpdate = bundle?.getBoolean("intent-extra-forced-update") ?: false

        if (shouldForceUpdate) {
            appUpdateManager = AppUpdateManagerFactory.create(this)
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo

            // This listener runs after onCreate has returned, so the setup forwarding below is
            // suppressed by shouldForceUpdate itself, not by the update result.
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                FeatureConfig.resetUpdateFlags()
                // Both tests must pass; for example, an available update that allows only a
                // flexible flow falls through to the Play Store.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    requestUpdate(appUpdateInfo)
                }
                else {
                    launchWellaroInGooglePlay()
                }
            }
        }

        // If we aren't being forced to update the app, and the user is already logged in,
        // then launch setup and finish this activity immediately.
        if (!shouldForceUpdate &&
            !authManager.wasLastOperationLogout() &&
            authManager.isLoggedInOrAnonymous) {
            val setupBoardIntent = Intent(this@GetStartedActivity, SetupActivity::class.java)
            // Any deep-link destination is copied onto the setup intent so SetupActivity receives
            // it.
            DeepLinkHandler.attachDestinationExtraIfExists(this@GetStartedActivity, setupBoardIntent)
            startActivity(setupBoardIntent)
            finish()
        }

        setContentView(R.layout.activity_get_started_new)

        val getStartedButton = findViewById<Button>(R.id.button_get_started)

        getStartedButton.setOnClickListener {
            // launch setup
            val loginIntent = Intent(this@GetStartedActivity, SetupActivity::class.java)
            DeepLinkHandler.attachDestinationExtraIfExists(this@GetStartedActivity, loginIntent)
            startActivity(loginIntent)
            // 0 means no enter animation, while the closing activity fades out.
            overridePendingTransition(0, R.anim.fade_out)
            finish()
        }

        val end = System.currentTimeMillis()
        // Measured from afterTracker, so timetoInitTracking plus timeForRestOfCreate equals
        // totalTime.
        val timeForRestOfCreate = end - afterTracker
        val totalTime = end - start
        val logString = "onCreate: timetoInitTracking: [$timetoInitTracking], " +
            "timeForRestOfCreate: [$timeForRestOfCreate], " +
            "totalTime: [$totalTime]"

        FELoggerService.sendLatencyLog(applicationContext, "INFO", logString)
    }

    /** Attempt to launch the Wellaro app in Google Play **/
    private fun launchWellaroInGooglePlay() {
        try {
            // The market scheme is resolved by a store app if one is installed; the catch retries
            // with the web URL.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(
                    "market://details?id=" + packageName)))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + packageName)))
        }
    }

    override fun onResume() {
        super.onResume()

        // Check if there's an update in-progress
        if (this::appUpdateManager.isInitialized) {
            appUpdateManager.appUpdateInfo
                .addOnSuccessListener { appUpdateInfo ->

                // If an in-app update is already running, resume the update.
                if (appUpdateInfo.updateAvailability()
                    == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {

                    requestUpdate(appUpdateInfo)
                }
            }
        }

        Tracker.getInstance(applicationContext).trackAppShow()
    }

    // Starts in-app update manager for immediate update workflow
    private fun requestUpdate(appUpdateInfo: AppUpdateInfo) {
        try {
            // The flow's result comes back tagged with REQUEST_CODE_IMMEDIATE_UPDATE.
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this@GetStartedActivity,
                    REQUEST_CODE_IMMEDIATE_UPDATE)
        } catch (exception: IntentSender.SendIntentException) {
            // If the update screen cannot be launched, sending the user to the store listing is
            // the fallback.
            launchWellaroInGooglePlay()

        }
    }

    companion object {
        private const val REQUEST_CODE_IMMEDIATE_UPDATE = 879
    }
}
