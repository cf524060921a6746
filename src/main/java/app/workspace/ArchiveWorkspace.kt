package app.workspace

import app.ui.compose2.BackupMetadata
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * Data associated with a specific UUID when extracting an archive.
 */
internal class ArchiveWorkspace(private val store: NotificationStore, uuid: String) : Workspace(store, uuid) {

    /** Directory associated to the files of this workspace. */
    private val dir = File(store.archives.dir, uuid)

    /** Directory of input files. */
    val inputDir = File(dir, "input")

    /** Directory of output files. */
    val outputDir = File(dir, "output")

    /** Error (if any) to report about the restored files. */
    var restoreErrorId: Int? = null

    /** Warning (if any) to report about the restored files. */
    var restoreWarningId: Int? = null

    /** File where the restored ZIP was saved. */
    lateinit var zipFile: File

    /** Metadata associated to the restored app. */
    lateinit var metadata: BackupMetadata

    override val directory get() = dir

    override fun close() {
        // Files are deleted synchronously here, before removal from the list is even scheduled.
        super.close()
        // Workspace has been closed, remove it asynchronously from the list
        val manager = store.archives
        // Removal runs later under the same mutex that guards additions, so this workspace can
        // still be found briefly after close returns.
        store.mainScope.launch { manager.workspacesGuard.withLock { manager.workspaces.remove(this@ArchiveWorkspace) } }
    }

    /**
     * Both subdirectories sit under dir, so calling this again after close recreates the whole
     * tree.
     */
    override fun ensureDirectories() {
        super.ensureDirectories()
        inputDir.mkdirs()
        outputDir.mkdirs()
    }
}
