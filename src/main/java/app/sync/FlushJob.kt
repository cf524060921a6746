/*
 * Asks the syncer for a gated sync run and does nothing more.
 */
package app.sync

class FlushJob {
    suspend operator fun invoke(syncer: PromptSyncer) {
        syncer.runSyncGated()
    }
}
