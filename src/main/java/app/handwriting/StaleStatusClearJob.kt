package app.handwriting

import kotlinx.coroutines.CoroutineScope

/** Restarts the preview for the current model tag while strokes are still pending. */
internal suspend fun CoroutineScope.staleStatusClearJob() {
    // With no model tag there is nothing to restart.
    val t = HandwritingSession.modelTag ?: return
    if (HandwritingSession.hasActiveStrokes()) HandwritingSession.startPreview(t)
}
