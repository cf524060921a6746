/*
 * Lets a local theme take the id of a remote theme whose name, stylesheet hash and image hash all
 * match, so the two are treated as one theme rather than synced as duplicates. The collections
 * passed in are shared across calls: claimedIds keeps two local themes from taking the same remote
 * one, and renameJournal and renamedIds record each adoption.
 */
package app.sync2

import app.sync.model.SyncedTheme
import app.sync.model.ThemeImageNames
import app.sync.model.ThemesManifest
import java.util.function.UnaryOperator

class DuplicateRenamer(
    private val keysToSkip: LinkedHashSet<String>,
    private val remoteFiles: ThemesManifest,
    private val claimedIds: MutableSet<String>,
    private val renameJournal: SyncIndexStore,
    private val renamedIds: HashMap<String, String>,
) : UnaryOperator<SyncedTheme> {

    override fun apply(c: SyncedTheme): SyncedTheme {
        if (c.id in keysToSkip) return c
        // Adopt the identity of an unclaimed remote theme with the same content.
        val match = remoteFiles.themes.firstOrNull { r ->
            r.id !in claimedIds
                && r.name == c.name
                && r.stylesheetSha == c.stylesheetSha
                && r.imageSha == c.imageSha
        } ?: return c
        claimedIds.add(match.id)
        renameJournal.putEntry(c.name, match.id, match.updatedAt)
        renamedIds.remove(c.id)
        renamedIds[match.id] = c.name
        // The image key is rebuilt for the adopted id; a theme without an image hash keeps no
        // image file.
        return c.copy(
            id = match.id,
            updatedAt = match.updatedAt,
            stylesheetFile = match.stylesheetFile,
            imageFile = c.imageSha?.let { ThemeImageNames.themeImageKey(match.id, it) },
        )
    }
}
