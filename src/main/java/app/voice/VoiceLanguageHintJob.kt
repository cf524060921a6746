/*
 * Shows the language hint on the picker during a recording, at most twice in total and never
 * during a try-out session. It waits until both preferences have loaded, then waits 600 ms and
 * checks that recording and voice mode are still active. It then bumps the stored count, tracks
 * the event, and shows the hint for five seconds.
 */
package app.voice

import app.analytics2.AnalyticsFacade
import app.navigation.DatastoreLoadGuard3
import app.prefs.PrefsDelegate
import app.tips.TryOutState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class VoiceLanguageHintJob(
    private val languagePickerState: LanguagePickerState?,
    private val isRecording: Boolean,
    private val voiceInputViewmodel: VoiceRecordingViewModel,
    private val inVoiceMode: Boolean,
    private val prefs: PrefsDelegate
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (languagePickerState == null || !isRecording) return
        if (TryOutState.isSessionActive()) return
        val hintShownPref = prefsStore(
            prefs
        ).voiceHintPrefs().hintShownPref()
        val hintCountPref = prefsStore(
            prefs
        ).voiceHintPrefs().hintCountPref()
        val pStates = arrayOf(hintShownPref, hintCountPref)
        // The pref values are cast below, so the job returns early until the datastore has loaded
        // them.
        if (!DatastoreLoadGuard3.isReadyFor(pStates)) {
            return
        }
        val hintShown: Boolean = hintShownPref.value as Boolean
        val shownCount = (hintCountPref.value as Number).toLong()
        if (hintShown) return
        // Counts 0 and 1 let the hint show; from 2 on it never shows again.
        if (shownCount >= 2) return
        delay(600)
        // The constructor flag is a snapshot, so the view model is asked again after the delay.
        if (!voiceInputViewmodel.isRecording || !inVoiceMode) return
        // The count is read again after the delay rather than reusing shownCount.
        val newCount = (hintCountPref.value as Number).toLong() + 1
        hintCountPref.set(newCount, true)
        AnalyticsFacade.trackEvent(
            "voice_language_hint_shown",
            mapOf("count" to newCount)
        )
        if (!languagePickerState.isExpanded) {
            languagePickerState.isHintActive = true
        }
        // The hint stays up for five seconds.
        delay(5000)
        // Cleared even when the picker was expanded and the hint was never set.
        languagePickerState.isHintActive = false
    }
}
