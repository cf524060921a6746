/*
 * Same setup as the dispatched collector, but loadRemoteIds runs in the caller's coroutine context
 * without switching dispatcher.
 */
package app.sync2

suspend fun CloudSyncManager.initialSyncCollector(): Any? {
    val syncClient = DriveSyncClient(context)
    val syncClientInfo = SyncClientInfo(context, syncClient)
    val settingsSyncer = SettingsSyncer(syncClientInfo, prefs)
    return settingsSyncer.loadRemoteIds()
}
