/*
 * Yields the captured node's bounds bottom unless no node is captured or it is foreign to pkg; a
 * captured node is recycled in finally.
 */
package app.rennebex

internal suspend fun FocusController.findFocus(pkg: String): Int? {
        val cached = capturedNode ?: return null
        return try {
            val wincon = FocusController
            if (wincon.isForeignPackage(cached, pkg)) null else wincon.getBoundsBottom(cached)
        } finally {
            FocusController.recycleNode(cached)
        }
    }
