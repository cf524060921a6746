/*
 * Runs the section push inside syncer.gate.withLock, so it is serialized with other work under
 * that lock.
 */
package app.sync

class GatedPushJob {
    suspend operator fun invoke(
        syncer: PromptSyncer,
        sectionsPushConfirmed: Boolean,
        force: Boolean,
        pushSectionsJob: PushSectionsJob,
    ) {
        syncer.gate.withLock { pushSectionsJob(syncer, sectionsPushConfirmed, force) }
    }
}
