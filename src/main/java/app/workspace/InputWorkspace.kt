package app.workspace

import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * Data associated with a specific UUID when processing input resources.
 */
internal class InputWorkspace(private val store: NotificationStore, uuid: String) : Workspace(store, uuid) {

    /** Directory associated to this workspace. */
    private val dir = File(store.inputs.dir, uuid)

    /** Directory of input files. */
    val inputDir = File(dir, "input")

    /** Directory of output files. */
    val outputDir = File(dir, "output")

    /** File information about input files of this workspace, if already computed. */
    var inputFileInfos = emptyList<FileInfo>()

    /**
     * inputFileInfos is left unchanged by close, so its File entries can point to deleted paths.
     */
    override val directory get() = dir

    override fun close() {
        super.close()
        // Workspace has been closed, remove it asynchronously from the list
        val manager = store.inputs
        // Removal is scheduled after the synchronous deletion, under the mutex shared with
        // createWorkspace.
        store.mainScope.launch { manager.workspacesGuard.withLock { manager.workspaces.remove(this@InputWorkspace) } }
    }

    /**
     * Safe to call repeatedly; mkdirs does nothing for directories that already exist.
     */
    override fun ensureDirectories() {
        super.ensureDirectories()
        inputDir.mkdirs()
        outputDir.mkdirs()
    }
}
