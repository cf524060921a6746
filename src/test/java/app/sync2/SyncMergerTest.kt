package app.sync2

import app.sync.model.DeletedTheme
import app.sync.model.SyncedTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The themes step's merge (ThemeSyncer): last writer wins per theme id, tombstones win ties. */
class SyncMergerTest {

    private val now = System.currentTimeMillis()

    private fun theme(id: String, name: String, updatedAt: Long, sha: String = "s-$id") =
        SyncedTheme(id = id, name = name, updatedAt = updatedAt, stylesheetFile = "theme_stylesheet_$id.json", stylesheetSha = sha)

    @Test
    fun newerCopyWinsAndGoesToTheOtherSide() {
        val plan = SyncMerger.merge(
            local = listOf(theme("a", "Sea", now - 1_000, sha = "new"), theme("b", "Sky", now - 9_000)),
            remote = listOf(theme("a", "Sea", now - 5_000, sha = "old"), theme("b", "Sky", now - 2_000, sha = "newer"), theme("c", "Sun", now - 3_000)),
            remoteDeleted = emptyList(),
            localDeletions = emptyMap(),
        )
        assertEquals(setOf("b", "c"), plan.toApplyLocally.map { it.id }.toSet())
        assertEquals(listOf("a"), plan.toUpload.map { it.id })
        assertEquals(listOf("Sea", "Sky", "Sun"), plan.manifest.map { it.name })
    }

    @Test
    fun tombstoneWinsATieAndANewerEditDropsIt() {
        val plan = SyncMerger.merge(
            local = listOf(theme("gone", "Old", now - 5_000), theme("kept", "Edited", now - 1_000)),
            remote = listOf(theme("gone", "Old", now - 5_000)),
            remoteDeleted = listOf(DeletedTheme("gone", now - 5_000), DeletedTheme("kept", now - 2_000)),
            localDeletions = emptyMap(),
        )
        assertEquals(setOf("gone"), plan.toRemoveLocally)
        assertEquals(setOf("gone"), plan.toRemoveRemotely)
        assertEquals(listOf("gone"), plan.deletions.map { it.id })
        assertTrue(plan.manifest.any { it.id == "kept" })
    }
}
