/*
 * Runs aITaskSyncer through tryRunCycle once section prefs are ready, and the result is ignored.
 */
package app.sync

class SyncTasksJob {
    suspend operator fun invoke(syncer: PromptSyncer) {
        syncer.gate.tryRunCycle(syncer::sectionPrefsReadyForSync, syncer::aITaskSyncer)
    }
}
