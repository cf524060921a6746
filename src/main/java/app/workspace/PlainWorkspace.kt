package app.workspace

import java.io.File

/**
 * Data associated with a specific UUID when processing plain resources.
 */
internal class PlainWorkspace(store: NotificationStore, uuid: String) : Workspace(store, uuid) {
    /** Directory associated to this workspace. */
    private val dir = File(store.plains.dir, uuid)
    /**
     * Only the inherited close applies, which deletes this directory without touching any
     * workspace list.
     */
    override val directory get() = dir
}
