package app.clipboard2

import android.content.ClipData
import android.support.v4.media.session.a_2
import app.logging.Logger
import kotlinx.coroutines.CoroutineScope

class WriteSystemClipCoroutine(
    private val manager: ClipboardHistoryManager,
    private val clipData: Function0<ClipData>
) {
    suspend fun invoke(scope: CoroutineScope) {
        try {
            // The clip is built inside the try, so failures building it are logged too, not
            // thrown.
            a_2.l0(manager.context, clipData.invoke())
        } catch (e: Exception) {
            Logger.error(e, "Could not write the system clipboard")
        }
    }
}
