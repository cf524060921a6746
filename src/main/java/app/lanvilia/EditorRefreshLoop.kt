/*
 * Waits until the app owning the current input has context text, then checks whether the keyboard
 * window is shown. While the lifecycle is resumed it keeps checking until the window appears. If
 * the same app still owns input and its field is not empty, run flips the refresh flag once and
 * returns. Because the flag is inverted rather than set, observers see a change each time a run
 * reaches it.
 */
package app.lanvilia

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.Lifecycle
import app.voice.VoiceField
import app.voice.VoiceRecordingViewModel
import editor.EditorInfoWrapper
import editor.KeyboardTextEditor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/** Once the current app has context, toggles [refresh] when the keyboard is shown on a non-empty field of that app. */
internal class EditorRefreshLoop(
    val noContext: MutableState<Boolean>,
    val lifecycle: Lifecycle,
    val refresh: MutableState<Boolean>,
    val editorInstanceDelegate: Lazy<KeyboardTextEditor>,
) {
    suspend fun run() {
        val packageId = editorInstanceDelegate.value.getCurrentInputPackageId()

        // Runs only while noContext is true, and never for the one package id excluded here.
        if (!noContext.value || packageId == "com.google.android.gm") return

        // snapshotFlow re-reads contextTextFor whenever the snapshot state it reads changes, so
        // this suspends until that text is non-empty.
        snapshotFlow { contextTextFor(packageId) }
            .first { !it.isNullOrEmpty() }

        while (true) {
            if (VoiceRecordingViewModel.isKeyboardWindowShown()) {
                // If input moved to another app meanwhile, the loop still ends, just without
                // toggling.
                if (editorInstanceDelegate.value.getCurrentInputPackageId() == packageId) {
                    val field = VoiceField.fromEditorInfo(
                        (editorInstanceDelegate.value.activeInfoFlow.value as EditorInfoWrapper).editorInfo
                    )
                    if (
                        field != null && !isFieldEmpty(field)
                    ) {
                        refresh.value = !refresh.value
                    }
                }
                return
            }

            // Suspends while the lifecycle is below RESUMED, then re-checks every 250 ms until the
            // keyboard window shows.
            lifecycle.currentStateFlow.first { it.isAtLeast(Lifecycle.State.RESUMED) }
            if (!VoiceRecordingViewModel.isKeyboardWindowShown()) {
                delay(250)
            }
        }
    }
}
