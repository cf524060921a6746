package app.sync2

import app.guide.CacheEntryAction
import app.sync.model.DeletedTheme
import app.sync.model.SyncedTheme
import app.theme2.SortComparator

/**
 * Last-writer-wins merge of the local and remote theme lists and their deletion tombstones.
 */
object SyncMerger {

    /**
     * Merges the lists by theme id. Each id lands in pickedByName, or is dropped because a
     * tombstone at least as new as the winning copy covers it.
     */
    fun merge(
        local: List<SyncedTheme>,
        remote: List<SyncedTheme>,
        remoteDeleted: List<DeletedTheme>,
        localDeletions: Map<String, Long>
    ): SyncPlan {
        // Taken once, so every tombstone is checked against the same instant.
        val planTime = System.currentTimeMillis()
        // Union local and remote tombstones, keeping the later deletion time.
        val tombstones = localDeletions.toMutableMap()
        for (t in remoteDeleted) {
            tombstones.merge(t.id, t.deletedAt) { a, b -> maxOf(a, b) }
        }

        val localByName = local.associateBy { it.id }
        val remoteById = remote.associateBy { it.id }
        // Tombstones that match this predicate are removed before the loop and can no longer
        // suppress any theme.
        tombstones.entries.removeAll { CacheEntryAction(2, planTime, localByName, remoteById).invoke(it) as Boolean }

        val pickedByName = mutableMapOf<String, SyncedTheme>()
        val localInstalls = mutableListOf<SyncedTheme>()
        val remoteUpdates = mutableListOf<SyncedTheme>()

        // Set union, so an id on both sides is visited once. Because associateBy keeps the last
        // entry, a duplicated id within one list counts only once.
        for (name in localByName.keys + remoteById.keys) {
            val lc = localByName[name]
            val rc = remoteById[name]
            val chosen = when {
                // Never null here: every name comes from one of the two key sets, so if lc is
                // missing, rc is present.
                lc == null -> rc!!
                rc == null -> lc
                // Last-writer-wins by updatedAt.
                rc.updatedAt > lc.updatedAt -> rc
                lc.updatedAt > rc.updatedAt -> lc
                // updatedAt tie: deterministic fingerprint tiebreak so both devices
                // reach the same verdict.
                fingerprint(rc) > fingerprint(lc) -> rc
                else -> lc
            }
            val deletedAt = tombstones[name]
            // A tombstone wins a timestamp tie. For example, deletedAt 1000 and updatedAt 1000
            // skips the theme.
            if (deletedAt != null && deletedAt >= chosen.updatedAt) {
                continue
            }
            // The theme is newer than its tombstone, so the tombstone is dropped.
            if (deletedAt != null) tombstones.remove(name)
            pickedByName[name] = chosen
            when {
                lc == null -> localInstalls += chosen
                rc == null -> remoteUpdates += chosen
                // Identical content on both sides needs no action.
                lc.stylesheetSha != rc.stylesheetSha ||
                    lc.imageSha != rc.imageSha ||
                    lc.name != rc.name ||
                    lc.backgroundAlpha != rc.backgroundAlpha ||
                    lc.aiFeaturesColor != rc.aiFeaturesColor -> {
                    // The side that lost the merge receives the winning copy.
                    if (chosen === rc) localInstalls += chosen else remoteUpdates += chosen
                }
            }
        }

        // Ids never picked were suppressed by a tombstone and must be removed from the side that
        // still holds them.
        val deletedLocally = localByName.keys.filter { it !in pickedByName }.toSet()
        val deletedFromDrive = remoteById.keys.filter { it !in pickedByName }.toSet()
        // Only tombstones still in the map are published as live deletions.
        val liveDeletions = tombstones.entries.map { DeletedTheme(it.key, it.value) }.sortedWith(SortComparator(25))

        return SyncPlan(
            localInstalls,
            deletedLocally,
            remoteUpdates,
            pickedByName.values.sortedWith(SortComparator(24)),
            deletedFromDrive,
            liveDeletions
        )
    }

    /** Cross-device tiebreak key built from the theme's content fields. */
    fun fingerprint(c: SyncedTheme): String =
        listOf(c.stylesheetSha, c.imageSha, c.name, c.backgroundAlpha, c.aiFeaturesColor).joinToString("|")
}
