/*
 * Implements several view callbacks as one class keyed by kind, with each branch casting its
 * stored state and two extra values to what that callback needs. Most branches write their result
 * into a Compose MutableState, branch 4 returns a chosen string instead, and the default builds a
 * DisposeHandler.
 */
package app.rennebex

import androidx.compose.runtime.MutableState
import app.navigation.AppPrefs
import app.ui.compose.ApiErrorType
import app.ui.compose.toErrorType
import app.voice.KeptClip
import app.voice.VoiceLanguage
import app.voice.VoiceRecordingViewModel
import app.voice.setLinkingLanguage
import prefs.PrefsDelegate

private class ViewCallbackAction(
    private val kind: Int,
    private val state: Any?,
    private val first: Any?,
    private val second: Any?,
) : (Any?) -> Any? {
    /**
     * Takes the same values in the order first, state, second, kind.
     */
    constructor(first: Any?, state: Any?, second: Any?, kind: Int) : this(kind, state, first, second)

override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val language = value as VoiceLanguage
            // Saves the chosen code through the prefs delegate, then stores the selected language
            // and sets the second flag to false.
            val current by first as PrefsDelegate<AppPrefs>
            current.setLinkingLanguage(language.code)
            RenneBexAnalytics.logVoiceLanguageChanged(language.code)
            @Suppress("UNCHECKED_CAST")
            (state as MutableState<VoiceLanguage?>).value = language
            (second as MutableState<Boolean>).value = false
        }
        1 -> {
            val viaEnter = value as Boolean
            val text = second as String
            (first as FocusController).onSheetVoice(state as OverlayComposeHost, text, viaEnter)
        }
        2 -> {
            val selected = value as WritingMode
            @Suppress("UNCHECKED_CAST")
            val current = state as MutableState<WritingMode>
            // Logging and the first callback run only on a real change, and the second callback
            // runs only for GRAMMAR; the state is written either way.
            if (selected != current.value) {
                RenneBexAnalytics.logFeatureSelected(selected.analyticsName(), false)
                @Suppress("UNCHECKED_CAST")
                (first as (String) -> Unit).invoke(selected.analyticsName())
                if (selected == WritingMode.GRAMMAR) (second as () -> Unit).invoke()
            }
            current.value = selected
        }
        3 -> {
            val text = value as String
            val silent = (first as VoiceRecordingViewModel).lastSendSkippedSilent
            // Truncates the clip length, so 4.9 s is logged as 4.
            val duration = (second as KeptClip).durationSec.toInt()
            RenneBexAnalytics.logVoiceTranscribeSuccess(duration, text, silent)
            @Suppress("UNCHECKED_CAST")
            (state as MutableState<String>).value = text
        }
        4 -> {
            // Returns the state's string only when a clip is kept and the error maps to
            // NoInternet; otherwise it returns the second string.
            val error = value as Exception
            @Suppress("UNCHECKED_CAST")
            if ((first as VoiceRecordingViewModel).keptClip != null && error.toErrorType() == ApiErrorType.NoInternet) state as String else second as String
        }
        else -> DisposeHandler(first as VoiceRecordingViewModel, second as VoiceScreenState, state as MutableState<Boolean>)
    }
}
