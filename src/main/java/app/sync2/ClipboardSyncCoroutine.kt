/*
 * Runs one two-way sync pass between the pinned clipboard history and a JSON archive on Drive. It
 * builds a per-key map of local pinned text and image items, then downloads and decodes the remote
 * archive, refusing to go on if the archive is not JSON or does not decode. Both sides and both
 * sets of tombstones go to computeSyncMerge. The plan then drives tombstone log updates, inserts
 * into the history database, local deletions, image uploads, a rewrite of the archive and image
 * pruning. Progress moves from Started to Finished through onProgress, and the counts return as an
 * ItemSummary.
 */
package app.sync2

import timber.log.Timber
import app.analytics2.AnalyticsFacade
import app.guide.CacheEntryAction
import com.syrono.ai.keyboard.clipboardManager
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipEntry
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItemType
import app.sync.model.ClipboardBackup
import app.sync.model.SyncedClip
import com.syrono.ai.keyboard.sync.ClipboardSyncer.ClipboardNotReadyException
import com.syrono.ai.keyboard.sync.SyncRun.NotOurFileException
import com.syrono.ai.keyboard.sync.SyncRun.UnreadableFileException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.encodeToString
import kotlinx.serialization.decodeFromString

class ClipboardSyncCoroutine(
    private val onProgress: (RestoreState) -> Unit,
    private val owner: ClipImageSyncer,
) {
    /**
     * Every exception here is thrown before the archive is rewritten: ClipboardNotReadyException
     * when history is not ready or an insert fails, and NotOurFileException or
     * UnreadableFileException when the archive is bad.
     */
    suspend fun run(scope: CoroutineScope): ItemSummary {
        onProgress(Started)
        val history = owner.run.context.clipboardManager().value
        // Throws if isHistoryReady reports false for the given wait.
        if (!history.isHistoryReady(10_000)) throw ClipboardNotReadyException()

        val pinned = history.getHistoryValue().pinned
        // Map each pinned item to the sync key that represents it, alongside the entry it came
        // from. When two entries share a key, the one with the later pin time is kept.
        val localByKey = mutableMapOf<String, Pair<ClipEntry, SyncedClip>>()
        for (entry in pinned) {
            // Entries whose hash comes back null are skipped entirely.
            val key = ClipItemFiles.computeItemHash(owner.run.context, entry) ?: continue
            // Prefer the recorded pin time; fall back to the entry's own timestamp.
            val pinnedAt = owner.log.getPinnedAt(key) ?: entry.creationTimestampMs
            val synced =
                when (entry.type) {
                    ClipboardItemType.TEXT ->
                        SyncedClip(
                            key = key,
                            type = "text",
                            text = entry.text,
                            createdAt = entry.creationTimestampMs,
                            pinnedAt = pinnedAt,
                        )
                    // The image file name is derived from the key, so a remote image can be
                    // matched by name against the clip_image_ listing below.
                    ClipboardItemType.IMAGE ->
                        SyncedClip(
                            key = key,
                            type = "image",
                            imageFile = "clip_image_$key",
                            mimeType = entry.mimeTypes.firstOrNull() ?: "image/*",
                            createdAt = entry.creationTimestampMs,
                            pinnedAt = pinnedAt,
                        )
                    // Video items are never synced.
                    ClipboardItemType.VIDEO -> continue
                }
            val prior = localByKey[key]
            // The comparison is strict. With pin times 100 and 200 for the same key, the 200 entry
            // wins, and on a tie the first entry seen stays.
            if (prior == null || prior.second.pinnedAt < synced.pinnedAt) {
                localByKey[key] = entry to synced
            }
        }

        // Archive on Drive, if one exists.
        val remoteFile = owner.run.drive.getFileVersion("clipboard_backup.json")

        // This is null when no archive exists, so the merge sees no remote items and no remote
        // deletions.
        val remote: ClipboardBackup? =
            remoteFile?.let {
                val bytes = owner.run.drive.getFile(it.id)
                // Not JSON at all: leave the account alone, the file is not ours.
                if (!SyncClientInfo.looksLikeJsonObject(bytes)) {
                    throw NotOurFileException(it.name)
                }
                // JSON, but not a ClipboardBackup: stop rather than rebuild the archive from this
                // device's contents alone and overwrite whatever is on Drive.
                val parsed = runCatching { owner.run.json.decodeFromString<ClipboardBackup>(bytes.decodeToString()) }
                parsed.exceptionOrNull()?.let { error ->
                    Timber.w(error, "Clipboard archive on Drive does not decode; leaving it alone")
                    AnalyticsFacade.trackEvent(
                        "cloud_sync_clipboard_corrupt_archive",
                        emptyMap(),
                    )
                    throw UnreadableFileException(it.name, error)
                }
                parsed.getOrNull()
            }

        // Local tombstones and remote tombstones merge per key together with the local and remote
        // items.
        val localDeletions = owner.log.readDeletedClips()
        val plan =
            computeSyncMerge(
                uploads = localByKey.values.map { (_, clip) -> clip },
                downloads = remote?.items.orEmpty(),
                blockedAt = localDeletions,
                remoteDeletionTimes = remote?.deletions.orEmpty(),
                now = System.currentTimeMillis(),
            )

        // Remote deletion times are keyed by clip key, and a later duplicate key overwrites an
        // earlier one.
        val appliedDeletionAt = buildMap {
            remote?.deletions?.forEach { put(it.key, it.deletedAt) }
        }
        if (appliedDeletionAt.isNotEmpty()) {
            val recordedAt = System.currentTimeMillis()
            // The stored time is capped at the current time, so a remote deletion stamped at
            // now+5000 is recorded as now.
            owner.log.updateDeletedClips { map -> appliedDeletionAt.forEach { (key, at) -> map[key] = minOf(at, recordedAt) } }
        }

        // Drop local tombstones that the merged deletion set no longer carries.
        val plannedDeletionKeys = plan.deletions.map { it.key }.toSet()
        // For example, local tombstones {A, B}, remote {C} and planned deletions {A, C} give
        // cleared {B}.
        val clearedKeys = (localDeletions.keys + appliedDeletionAt.keys) - plannedDeletionKeys
        if (clearedKeys.isNotEmpty()) owner.log.updateDeletedClips { map -> map.keys.removeAll(clearedKeys) }

        // Drive is listed only when some image must be restored, and the results are keyed by file
        // name for downloadImageClip.
        val remoteImages =
            if (plan.toAddLocally.any { it.type == "image" }) {
                listFilesByPrefix(owner.run.drive, "clip_image_").associateBy { it.name }
            } else {
                emptyMap()
            }

        var restored = 0
        for (i in plan.toAddLocally.indices) {
            // This stops between items when the scope is cancelled, and entries already inserted
            // stay in history.
            scope.coroutineContext.ensureActive()
            // The count is 1-based, so the third of five items reports 3 of 5.
            onProgress(RestoringProgress(i + 1, plan.toAddLocally.size))
            val clip = plan.toAddLocally[i]
            val entry: ClipEntry? =
                when (clip.type) {
                    // A null or empty text is skipped.
                    "text" ->
                        clip.text?.takeIf { it.isNotEmpty() }?.let {
                            ClipEntry.fromText(it).copy(creationTimestampMs = clip.createdAt, isPinned = true)
                        }
                    "image" ->
                        owner.downloadImageClip(clip, remoteImages)
                    else -> null
                }
            if (entry != null) {
                // held is false when historyDb is null or when insert returns zero or less.
                val held = history.historyDb?.let { dao -> dao.insert(entry.copy(isPinned = true)) > 0 } == true
                // The entry did not go in: abort so the pass re-runs later.
                if (!held) throw ClipboardNotReadyException()
                // The pinned log is updated only after a successful insert, so a failed insert
                // leaves no pin record.
                owner.log.updatePinnedClips { map -> CacheEntryAction(clip.key, clip.pinnedAt, owner.log).invoke(map) }
                restored++
            }
        }

        // Local entries whose keys the merge removed.
        val removedEntries = plan.toRemoveLocally.mapNotNull { key -> localByKey[key]?.first }
        // Keys with no local entry are dropped, so removed counts only entries actually found and
        // deleted.
        val removed = removedEntries.size
        removedEntries.forEach { history.deleteClip(it) }

        // Finished is reported before the image upload, the archive write and pruning, which still
        // run afterwards.
        onProgress(Finished)

        // localByKey is copied into a LinkedHashMap typed to match the uploadImageClips parameter.
        owner.uploadImageClips(plan.toUpload, LinkedHashMap<String, Pair<ClipEntry?, *>>(localByKey))

        val payload =
            ClipboardBackup(
                timestamp = System.currentTimeMillis(),
                deviceId = owner.run.deviceId,
                deviceName = owner.run.deviceName,
                items = plan.toUpload,
                deletions = plan.deletions,
            )
        val json = owner.run.json
            .encodeToString(payload)
            .toByteArray()
        // The existing file id is passed when an archive was found, and null when none existed.
        owner.run.drive.uploadFile("clipboard_backup.json", json, "application/json", remoteFile?.id)
        // Pruning runs after the archive write and gets the same item list the new archive
        // carries.
        owner.pruneOldImageClips(plan.toUpload)

        val telemetryProps =
            mapOf(
                "restored" to restored.toString(),
                "removed" to removed.toString(),
                "uploaded" to plan.toUpload.size.toString(),
                "had_remote" to (remote != null).toString(),
            )
        AnalyticsFacade.trackEvent("cloud_sync_clipboard_complete", telemetryProps)
        // restored counts successful inserts, removed counts local deletions, and the third value
        // is the number of items in the uploaded archive.
        return ItemSummary(restored, removed, plan.toUpload.size)
    }
}
