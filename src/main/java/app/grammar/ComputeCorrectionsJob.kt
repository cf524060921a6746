/*
 * Fills the shared diff state only once: it returns early when the state already holds segments,
 * and otherwise runs the diff on the Default dispatcher and stores the result.
 */
package app.grammar

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Computes the diff once, off the main thread. */
internal suspend fun computeCorrectionsJob(
    computed: MutableState<List<DiffSegment>?>,
    original: String,
    corrected: String,
) {
    // A non-null value means the diff already ran, so a repeated call does no work.
    if (computed.value != null) return
    val segments =
        withContext(Dispatchers.Default) {
            diff(original, corrected)
        }
    computed.value = segments
}
