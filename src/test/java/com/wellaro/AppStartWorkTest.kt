package com.wellaro

import android.app.Notification
import android.app.NotificationManager
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import channel.NotificationChannelConfig
import com.wellaro.android.keyboard.R
import com.wellaro.service.mspell.worker.CoolerUpdateWorker
import dbq.DbqWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What the program's start hands on: the spell models' update check and the queued events' upload
 * wait for a network and run through the app's worker factory; a WorkManager that cannot start
 * posts its notice on its channel.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartWorkTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp

    @Test
    fun theSpellModelUpdateAndTheQueueUploadAreEnqueuedForTheAppsWorkers() {
        val workManager = WorkManager.getInstance(app)
        for ((name, worker) in listOf("cooler_update" to CoolerUpdateWorker::class.java, "dbq_ingestQueue" to DbqWorker::class.java)) {
            assertTrue(worker.name in workManager.getWorkInfosForUniqueWork(name).get().single().tags)
        }
        val factory = app.workManagerConfiguration.workerFactory
        assertTrue(TestListenableWorkerBuilder.from(app, CoolerUpdateWorker::class.java).setWorkerFactory(factory).build() is CoolerUpdateWorker)
        val upload = TestListenableWorkerBuilder.from(app, DbqWorker::class.java).setWorkerFactory(factory)
            .setInputData(workDataOf(DbqWorker.KEY_QUEUE to "ingestQueue")).build()
        assertEquals(ListenableWorker.Result.success(), upload.startWork().get())
    }

    @Test
    fun aWorkManagerThatCannotStartPostsItsNoticeOnItsChannel() {
        app.workManagerConfiguration.initializationExceptionHandler!!.accept(IllegalStateException("no database"))

        val manager = app.getSystemService(NotificationManager::class.java)
        val notice = shadowOf(manager).allNotifications.single()
        assertEquals(NotificationChannelConfig.WORK_MANAGER_INIT_FAILURE.name, notice.channelId)
        assertNotNull(manager.getNotificationChannel(notice.channelId))
        assertEquals(app.getString(R.string.notification_work_manager_init_fail_title), notice.extras.getString(Notification.EXTRA_TITLE))
    }
}
