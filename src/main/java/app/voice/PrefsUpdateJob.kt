/*
 * When the picker state is expanded and the load guard reports the voice hint preference ready,
 * run calls j(true, true) on that preference.
 */
package app.voice

import app.navigation.AppPrefs
import app.navigation.DatastoreLoadGuard3

internal class PrefsUpdateJob(private val state: LanguagePickerState, private val prefsDelegate: wb.a_2) {
    fun run() {
        // AppPrefs is fetched twice through delegated property index 2, once for the guard and
        // once for the call.
        if (state.isExpanded && DatastoreLoadGuard3.isReadyFor((prefsDelegate.a(VoiceLanguages.delegatedProperties[2]) as AppPrefs).voice.hintPref)) {
            ((prefsDelegate.a(VoiceLanguages.delegatedProperties[2]) as AppPrefs).voice.hintPref as xb.i_2).j(true, true)
        }
    }
}
