/*
 * Hands a freshly read system clip to the manager for ingestion, deriving its fingerprint from
 * that same clip and passing isFresh true with capToThree and pinOnCopy both false.
 */
package app.clipboard2

import android.content.ClipData

// Ingests `systemPrimaryClip` with its fingerprint via ingestClip.
class ProcessClipCoroutine(
    private val manager: ClipboardHistoryManager,
    private val systemPrimaryClip: ClipData?,
    private val readAt: Long,
    private val copiedInPrivateField: Boolean,
) {
    suspend fun run() {
        manager.ingestClip(
            clip = systemPrimaryClip,
            isFresh = true,
            fingerprint = ClipboardHistoryManager.fingerprintOf(systemPrimaryClip),
            capToThree = false,
            readAt = readAt,
            copiedInPrivateField = copiedInPrivateField,
            pinOnCopy = false
        )
    }
}
