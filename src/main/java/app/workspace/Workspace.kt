package app.workspace

import java.io.Closeable
import java.io.File

/**
 * Data associated with a specific UUID.
 *
 * It corresponds to a directory that is deleted when the workspace is closed.
 */
internal abstract class Workspace(store: NotificationStore, val uuid: String) : Closeable {

    /** Directory associated to this workspace (other methods simply return subdirectories of that directory). */
    abstract val directory: File

    /** Deletes the directory associated to this workspace. */
    override fun close() {
        // The Boolean result is discarded, so a partial or failed deletion goes unreported and
        // close never throws because of it.
        directory.deleteRecursively()
    }

    /** Creates the directory associated to this workspace if it does not exist. */
    open fun ensureDirectories() { directory.mkdirs() }
}
