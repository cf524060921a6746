package app.workspace

/**
 * Function that creates a [Workspace] from a given UUID.
 */
internal class WorkspaceFactory(
    private val store: NotificationStore,
    private val kind: Int
) : (String) -> Workspace {

    /**
     * Any kind other than 0, 1 or 2 yields an ArchiveWorkspace rather than an error.
     */
    override fun invoke(uuid: String): Workspace = when (kind) {
        0 -> InputWorkspace(store, uuid)
        1 -> PlainWorkspace(store, uuid)
        2 -> EditorWorkspace(store, uuid)
        else -> ArchiveWorkspace(store, uuid)
    }
}
