package com.wellaro.android.keyboard.settings.languages

import android.app.Application
import androidx.lifecycle.LiveData
import com.wellaro.android.keyboard.settings.languages.db.Subtype
import com.wellaro.android.keyboard.settings.languages.db.SubtypeDAO
import com.wellaro.android.keyboard.settings.languages.db.SubtypeDatabase
import kotlinx.coroutines.CoroutineScope

/**
 * Abstracted Repository as promoted by the Architecture Guide. Note that for simplicity we do not use remote data here.
 */
class LanguageRepository private constructor(
    application: Application, coroutineScope: CoroutineScope) {
    /**
     * The database and DAO are created once per singleton, using the scope from the first
     * getInstance call.
     */
    private val subtypeDAO: SubtypeDAO = SubtypeDatabase.getDatabase(application, coroutineScope).subtypeDao()
    val allEnabledSubtypeList: LiveData<List<Subtype>> = subtypeDAO.getAll()

    suspend fun insert(subtype: Subtype) = subtypeDAO.insertAll(arrayOf(subtype))

    suspend fun delete(subtype: Subtype) = subtypeDAO.delete(subtype)

    suspend fun update(subtypeList: List<Subtype>) = subtypeDAO.update(subtypeList)

    /** A companion object that allows clients to access the methods to create a LanguageRepository */
    companion object {
        // For Singleton instantiation
        @Volatile
        private var instance: LanguageRepository? = null

        // The application and scope are used only on the first call; later arguments are ignored.
        fun getInstance(application: Application, coroutineScope: CoroutineScope): LanguageRepository {
            // Double-checked locking: the volatile read avoids taking the lock once the instance
            // is set, and the re-check inside the lock stops two racing threads from each creating
            // one.
            return instance ?: synchronized(this) {
                instance ?: LanguageRepository(application, coroutineScope).also { instance = it }
            }
        }
    }

}
