package app.sync2

import app.guide.CacheEntryAction
import app.sync.model.DeletedClip
import app.sync.model.SyncedClip

/**
 * Last-writer-wins merge of this device's pinned clips ([uploads]) and the archive's ([downloads])
 * by key, together with both sides' deletion tombstones, the same way [SyncMerger] merges themes:
 * a tombstone at least as new as the winning clip removes it on both sides, a clip pinned again
 * after its tombstone drops the tombstone, and tombstones older than a year that neither side still
 * holds are forgotten.
 */
fun computeSyncMerge(
    uploads: List<SyncedClip>,
    downloads: List<SyncedClip>,
    blockedAt: Map<String, Long>,
    remoteDeletionTimes: List<DeletedClip>,
    now: Long,
): ClipSyncPlan {
    // Union of local and remote tombstones, keeping the later deletion time.
    val tombstones = LinkedHashMap(blockedAt)
    for (d in remoteDeletionTimes) {
        tombstones.merge(d.key, d.deletedAt) { a, b -> maxOf(a, b) }
    }
    val localByKey = uploads.associateBy { it.key }
    val remoteByKey = downloads.associateBy { it.key }
    tombstones.entries.removeAll { CacheEntryAction(2, now, localByKey, remoteByKey).invoke(it) as Boolean }

    val picked = LinkedHashMap<String, SyncedClip>()
    val toAddLocally = mutableListOf<SyncedClip>()
    for (key in localByKey.keys + remoteByKey.keys) {
        val lc = localByKey[key]
        val rc = remoteByKey[key]
        // The later pin wins; a tie keeps this device's clip.
        val chosen = when {
            lc == null -> rc!!
            rc == null -> lc
            rc.pinnedAt > lc.pinnedAt -> rc
            else -> lc
        }
        val deletedAt = tombstones[key]
        // A tombstone wins a timestamp tie.
        if (deletedAt != null && deletedAt >= chosen.pinnedAt) continue
        if (deletedAt != null) tombstones.remove(key)
        picked[key] = chosen
        if (lc == null) toAddLocally += chosen
    }
    return ClipSyncPlan(
        toAddLocally = toAddLocally,
        toRemoveLocally = localByKey.keys.filter { it !in picked }.toSet(),
        toUpload = picked.values.toList(),
        deletions = tombstones.entries.map { DeletedClip(it.key, it.value) },
    )
}
