/*
 * Prepares newly added subtypes for handwriting: their supported model tags have their failure
 * records cleared, their states refreshed and a download requested.
 */
package app.handwriting

import android.content.Context
import app.langpack.TriggerReason
import app.subtype.Subtype

object SavedModelsPersister {
    suspend fun persist(added: List<Subtype>, context: Context) {
        val tags = HandwritingModelManager.getSupportedSubtypeNames(added)
        if (tags.isEmpty()) return
        // Failures while editing preferences are swallowed, so the state update and the download
        // still run; apply writes asynchronously.
        runCatching {
            val prefs = context.getSharedPreferences("handwriting_models", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            for (tag in tags) {
                HandwritingModelManager.clearFailureState(editor, tag)
            }
            editor.apply()
        }
        HandwritingModelManager.updateModelStates(tags)
        HandwritingModelManager.downloadPendingModels(context, tags, TriggerReason.SUBTYPE_ADDED)
    }
}
