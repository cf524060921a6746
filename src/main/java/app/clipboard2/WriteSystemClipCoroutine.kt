/*
 * Builds clip data on demand and sets it as the system clipboard's primary clip.
 */
package app.clipboard2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope

class WriteSystemClipCoroutine(
    private val manager: ClipboardHistoryManager,
    private val clipData: Function0<ClipData>
) {
    suspend fun invoke(scope: CoroutineScope) {
        // The supplier is called inside the try, so an exception from building the clip or from
        // the clipboard service is logged instead of being thrown.
        try {
            (manager.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(clipData.invoke())
        } catch (e: Exception) {
            Timber.e(e, "Could not write the system clipboard")
        }
    }
}
