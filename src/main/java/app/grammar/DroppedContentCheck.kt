package app.grammar

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pairs the grammar fix with its verdict. The verdict is computed off the main thread, and only
 * when [checksDroppedContent] is set; otherwise it is false.
 */
internal suspend fun droppedContentCheck(
    originalText: String,
    checksDroppedContent: Boolean,
    grammarFix: String,
    droppedContent: MutableState<Pair<String, Boolean>?>,
) {
    // The && short-circuits: with checks off, verifyDroppedContent never runs and no dispatcher
    // switch happens.
    val verdict =
        checksDroppedContent &&
            withContext(Dispatchers.Default) {
                verifyDroppedContent(originalText, grammarFix)
            }
    // Set once the verdict is ready, so fix and verdict always arrive together.
    droppedContent.value = grammarFix to verdict
}
