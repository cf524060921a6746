/*
 * Installs a restored copy of the app's preferences datastore. The source is first copied to a
 * staging file beside the target and then renamed over it, so the target is replaced in a single
 * rename. Returns true on success, and any exception is logged and turns into false.
 */
package app.navigation

import android.content.Context
import java.io.File

class DatastoreRestoreJob(
    private val context: Context,
    private val prefs: AppPrefs,
    private val source: File
) {

    suspend fun run(): Boolean {
        val failure = runCatching {
            val dataStoreDir = DatastoreFileLocator.locate(context)
            val target = AppPrefs.prefFile(dataStoreDir, prefs.getDatastoreName())
            target.parentFile?.mkdirs()
            val staging = File(target.parentFile, target.name + ".restore.tmp")
            try {
                source.copyTo(staging, overwrite = true)
                if (!staging.renameTo(target)) {
                    throw IllegalStateException("could not rename the restored datastore file")
                }
            } finally {
                // Runs on both paths. After a successful rename the staging file is already gone,
                // and after a failed copy or rename the leftover partial copy is removed.
                if (staging.exists()) staging.delete()
            }
        }.exceptionOrNull()
        if (failure != null) {
            Logger2.error(failure, "DatastoreLoadGuard: could not install the restored file")
        }
        return failure == null
    }
}
