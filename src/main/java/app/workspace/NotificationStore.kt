package app.workspace

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Holds the app's temporary workspaces, one [WorkspaceManager] per kind, each keeping its
 * workspaces in a directory under the cache dir.
 */
class NotificationStore(val context: Context) {
    /** Scope in which the workspace lists are updated. */
    val mainScope: CoroutineScope = MainScope()

    internal val inputs = WorkspaceManager(this, "inputs", WorkspaceFactory(this, 0))
    internal val plains = WorkspaceManager(this, "plains", WorkspaceFactory(this, 1))
    internal val editors = WorkspaceManager(this, "editors", WorkspaceFactory(this, 2))
    internal val archives = WorkspaceManager(this, "archives", WorkspaceFactory(this, 3))
}
