/*
 * Fetches remote prompts through the syncer and takes no lock.
 */
package app.sync

class RefreshJob {
    suspend operator fun invoke(syncer: PromptSyncer) {
        syncer.fetchRemotePrompts()
    }
}
