/*
 * Turns an integer kind into a single FocusController call and returns that call's result, so one
 * class can stand in for many callbacks; any kind above 15 closes the sheet.
 */
package app.rennebex

import app.tips.TryOutState

private class ControllerAction(private val kind: Int, private val owner: FocusController) : () -> Any? {
override fun invoke(): Any? = when (kind) {
        0 -> owner.onPermissionUiClosed()
        1 -> owner.pruneCopiedFileParts()
        2 -> owner.endChipDrag()
        3 -> owner.beginChipDrag()
        4 -> owner.snapChipToEdge(toTrailing = false)
        5 -> owner.snapChipToEdge(toTrailing = true)
        6 -> owner.updateSheetHeight()
        7 -> owner.reportSheetClosed()
        8 -> owner.hasRecordAudioPermission()
        9 -> owner.isServiceEnabled()
        // Stamps the current wall-clock time into the internal timestamp pref unless a try-out
        // session is active; runCatching swallows any failure from that write.
        10 -> {
            val prefs = owner.getPrefs()
            val at = System.currentTimeMillis()
            if (!TryOutState.isSessionActive) {
                runCatching { prefs.getInternal().timestamp().set(at, refresh = true) }
            }
            Unit
        }
        11 -> owner.requestMicPermission()
        12 -> owner.stopVoice("sheet_closed")
        13 -> owner.startVoiceRecord()
        14 -> owner.onMicStartFailed()
        15 -> owner.updateChipLaidOutY()
        else -> owner.closeSheet("Back in our keyboard")
    }
}
