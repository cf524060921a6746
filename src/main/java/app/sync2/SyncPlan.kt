package app.sync2

import app.sync.model.DeletedTheme
import app.sync.model.SyncedTheme

/** What one sync pass decided to do. */
data class SyncPlan(
    /** Themes to write locally. */
    val toApplyLocally: List<SyncedTheme>,

    /** Themes to delete locally. */
    val toRemoveLocally: Set<String>,

    /** Themes to upload. */
    val toUpload: List<SyncedTheme>,

    /** Themes that make up the manifest. */
    val manifest: List<SyncedTheme>,

    /** Remote entries to delete. */
    val toRemoveRemotely: Set<String>,

    /** Recorded deletions. */
    val deletions: List<DeletedTheme>,
) {
    /**
     * Output lists every theme in each list, so its length grows with the number of themes.
     */
    override fun toString() =
        "Plan(toApplyLocally=$toApplyLocally, toRemoveLocally=$toRemoveLocally, toUpload=$toUpload, manifest=$manifest, toRemoveRemotely=$toRemoveRemotely, deletions=$deletions)"
}
