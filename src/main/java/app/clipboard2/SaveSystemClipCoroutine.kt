/*
 * Saves the system's primary clip to history when it yields non-empty text, and compares that text
 * against the last stored fingerprint.
 */
package app.clipboard2

import android.content.ClipData
import kotlinx.coroutines.CoroutineScope

class SaveSystemClipCoroutine(
    private val manager: ClipboardHistoryManager,
    private val systemPrimaryClip: ClipData,
    private val readAt: Long
) {
    suspend fun invoke(scope: CoroutineScope) {
        val text = manager.clipText(systemPrimaryClip)
        if (text.isNotEmpty()) {
            val lastFingerprint = manager.prefs().clipboard().lastFingerprint().get()
            // A non-null match and a true match feed two separate flags, so the null, false and
            // true results all reach saveClip as different combinations.
            val match = ClipFingerprints.match(lastFingerprint, text)
            // The last flag is true only when the stored fingerprint equals "o:" followed by
            // exactly this text.
            manager.saveClip(
                systemPrimaryClip,
                false,
                text,
                match != null,
                readAt,
                match == true,
                text.isNotEmpty() && lastFingerprint == "o:$text"
            )
        }
    }
}
