/*
 * Reads the current value of the app flow for the syncer's context.
 */
package app.sync2

import app.backup.AppResolver

class FlowValueReader(private val settingsSyncer: SettingsSyncer) {

    fun read(): Any? = AppResolver.getAppFlow(settingsSyncer.context).value
}
