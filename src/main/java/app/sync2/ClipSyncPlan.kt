package app.sync2

import app.sync.model.DeletedClip
import app.sync.model.SyncedClip

/**
 * What a sync pass does: clips to add or remove locally, clips to upload, and deletions.
 */
data class ClipSyncPlan(
     val toAddLocally: List<SyncedClip>,
     val toRemoveLocally: Set<String>,
     val toUpload: List<SyncedClip>,
     val deletions: List<DeletedClip>,
)
