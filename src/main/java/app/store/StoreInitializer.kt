package app.store

import android.content.Context
import files.DataStoreFile

/**
 * Produces the store's file from the application context and the file name
 * held by the owning [DataStoreDelegate].
 */
public class StoreInitializer(
    public val applicationContext: Context,
    public val settingsDelegate: DataStoreDelegate<Any>,
) : Function0<Any> {
    override fun invoke(): Any {
        // Reads fileName on each call, so every store built by this delegate resolves the same
        // file.
        return DataStoreFile.dataStoreFile(applicationContext, settingsDelegate.fileName)
    }
}
