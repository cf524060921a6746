package app.workspace

import java.io.File
import java.util.UUID
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Manages a list of [Workspace]s.
 */
internal class WorkspaceManager(
    private val store: NotificationStore,
    private val dirName: String,
    private val factory: (String) -> Workspace
) {

    /** Mutex making sure that the list of workspaces is updated by only one coroutine at a time. */
    internal val workspacesGuard = Mutex()

    /** Currently running workspaces that have not been closed yet. */
    internal val workspaces = mutableListOf<Workspace>()

    /** Directory containing this workspace's files. */
    val dir = File(store.context.cacheDir, dirName)

    /** Creates a new workspace with the given UUID (with all its internal directories created). */
    fun createWorkspace(uuid: String): Workspace {
        val workspace = factory(uuid)
        // Directories exist before the workspace is returned or listed.
        workspace.ensureDirectories()
        // Registration is asynchronous: the workspace is returned before it is added, so an
        // immediate findWorkspace may not see it yet.
        store.mainScope.launch { workspacesGuard.withLock { workspaces.add(workspace) } }
        return workspace
    }

    /** Creates a new workspace with a randomly generated UUID. */
    fun newWorkspace() = createWorkspace(UUID.randomUUID().toString())

    /**
     * Returns the workspace corresponding to the given UUID, if it exists.
     * Search is fully synchronized before returning.
     */
    suspend fun findWorkspace(uuid: String): Workspace? {
        // The lookup runs in mainScope and the caller suspends until it finishes; if mainScope is
        // cancelled, await throws instead of returning.
        return store.mainScope.async {
            workspacesGuard.withLock {
                // Returns the first match, or null when no listed workspace has this uuid.
                workspaces.find { it.uuid == uuid }
            }
        }.await()
    }
}
