/*
 * Passes both flags unchanged to syncer.pushSections and takes no lock itself.
 */
package app.sync

class PushSectionsJob {
    suspend operator fun invoke(syncer: PromptSyncer, sectionsPushConfirmed: Boolean, force: Boolean) {
        syncer.pushSections(sectionsPushConfirmed, force)
    }
}
