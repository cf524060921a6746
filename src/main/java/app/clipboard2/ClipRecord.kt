/*
 * Plain holder pairing a fingerprint with an optional entry, write job and history state.
 */
package app.clipboard2

import kotlinx.coroutines.Job
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipEntry

class ClipRecord(
    val fingerprint: String,
    val item: ClipEntry?,
    val write: Job?,
    val history: ClipHistoryState?,
)
