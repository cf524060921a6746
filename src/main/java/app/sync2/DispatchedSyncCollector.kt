/*
 * Builds a syncer from the manager's context and prefs, then loads remote ids.
 */
package app.sync2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CloudSyncManager.dispatchedSyncCollector(): Any? {
    val syncClient = DriveSyncClient(context)
    val syncClientInfo = SyncClientInfo(context, syncClient)
    val settingsSyncer = SettingsSyncer(syncClientInfo, prefs)
    // The load runs on Dispatchers.IO, and its result is returned as is.
    return withContext(Dispatchers.IO) { settingsSyncer.loadRemoteIds() }
}
