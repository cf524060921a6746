package app.sync2

import app.sync.model.DeletedClip
import app.sync.model.SyncedClip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ClipSyncMergeTest {

    private val now = 1_800_000_000_000L

    private fun text(key: String, pinnedAt: Long) = SyncedClip(key = key, type = "text", text = key, pinnedAt = pinnedAt)

    @Test
    fun laterPinWinsAndRemoteOnlyClipsAreRestored() {
        val plan = computeSyncMerge(
            uploads = listOf(text("a", now - 5_000), text("b", now - 1_000)),
            downloads = listOf(text("a", now - 2_000), text("b", now - 3_000), text("c", now - 4_000)),
            blockedAt = emptyMap(),
            remoteDeletionTimes = emptyList(),
            now = now,
        )
        assertEquals(listOf("c"), plan.toAddLocally.map { it.key })
        assertEquals(setOf("a", "b", "c"), plan.toUpload.map { it.key }.toSet())
        assertEquals(now - 2_000, plan.toUpload.first { it.key == "a" }.pinnedAt)
        assertEquals(now - 1_000, plan.toUpload.first { it.key == "b" }.pinnedAt)
        assertTrue(plan.toRemoveLocally.isEmpty())
    }

    @Test
    fun tombstoneRemovesOlderClipEverywhereButNotARepin() {
        val plan = computeSyncMerge(
            uploads = listOf(text("gone", now - 9_000), text("repinned", now - 1_000)),
            downloads = listOf(text("gone", now - 9_000)),
            blockedAt = mapOf("repinned" to now - 2_000),
            // A tie with the clip's pin time still deletes it.
            remoteDeletionTimes = listOf(DeletedClip("gone", now - 9_000)),
            now = now,
        )
        assertEquals(setOf("gone"), plan.toRemoveLocally)
        assertEquals(listOf("repinned"), plan.toUpload.map { it.key })
        assertEquals(listOf("gone"), plan.deletions.map { it.key })
    }

    @Test
    fun yearOldTombstonesNoSideHoldsAreForgotten() {
        val plan = computeSyncMerge(
            uploads = emptyList(),
            downloads = emptyList(),
            blockedAt = mapOf("old" to now - 400L * 24 * 3600 * 1000, "recent" to now - 1_000),
            remoteDeletionTimes = emptyList(),
            now = now,
        )
        assertEquals(listOf("recent"), plan.deletions.map { it.key })
    }
}
