package app.handwriting

import android.content.Context

/**
 * When a tag is given but no model state is known for it yet, hands the tag
 * to [HandwritingModelManager].
 */
internal suspend fun reportTag(
    tag: String?,
    modelState: ModelStatus?,
    context: Context,
) {
    // Only an unknown state triggers the download; any known state skips it.
    if (tag != null && modelState == null) {
        HandwritingModelManager.ensureModelsDownloaded(
            context,
            ModelStateSyncCoroutine(null, context, tag),
        )
    }
}
