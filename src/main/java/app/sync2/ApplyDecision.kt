/*
 * Sync decision carrying the remote settings version to download and apply.
 */
package app.sync2

import app.sync.model.SettingsVersion
import app.sync2.CloudSyncRunner.SyncDecision

data class ApplyDecision(val version: SettingsVersion) : SyncDecision {

    override fun toString(): String = "Apply(version=$version)"
}
