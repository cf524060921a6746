/*
 * Inserts the prompt through the syncer's DAO first, then runs a gated sync only when sync is
 * true.
 */
package app.sync

import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

class PromptSyncJob {
    suspend operator fun invoke(
        syncer: PromptSyncer,
        prompt: PromptEntity,
        sync: Boolean,
    ) {
        syncer.getPromptDao().insertPrompts(listOf(prompt))
        if (sync) syncer.runSyncGated()
    }
}
