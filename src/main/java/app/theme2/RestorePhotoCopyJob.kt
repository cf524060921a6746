package app.theme2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import androidx.navigation.NavHostController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * If a photo copy was still marked as running when the state was restored,
 * clears the flag, logs the interruption, cleans the cache dir and then
 * dismisses the pending dialog.
 */
internal class RestorePhotoCopyJob(
    private val copyingWhenRestored: Boolean,
    private val copyingPhoto: MutableState<Boolean>,
    private val context: Context,
    private val navController: NavHostController,
    private val awaitingFirstPhoto: MutableState<Boolean>,
    private val photoPath: MutableState<String?>,
) {
    suspend fun run() {
        // Runs only if the copy was in progress at restore time and the flag is still set. Once
        // the flag is cleared, a repeated run does nothing.
        if (!copyingWhenRestored || !copyingPhoto.value) return
        copyingPhoto.value = false
        AnalyticsFacade.trackEvent("select_theme_image_copy_interrupted", null)
        // Deleting cache files is blocking I/O. The dialog is dismissed only after the deletion
        // has returned.
        withContext(Dispatchers.IO) {
            ThemePhotoCleaner.deleteImportedPhotos(context.cacheDir)
        }
        ThemeEditorUi.dismissPendingDialog(navController, awaitingFirstPhoto, photoPath)
    }
}
