/*
 * Compares the text now on screen for the field's package with the text captured at the turn. When
 * it differs, the same field is still focused and the mode is supported, it switches the IME to
 * text mode and resets the panel state. Only the read runs on the IO dispatcher.
 */
package app.backup

import timber.log.Timber
import app.lanvilia.PanelSlot
import app.lanvilia.isSupportedMode
import app.voice.VoiceField
import com.syrono.ai.keyboard.FlorisImeService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.syrono.ai.keyboard.ime.ImeUiMode

internal class RotationBridgeCheck(
    private val chatAtTurn: String,
    private val service: FlorisImeService,
    private val field: VoiceField
) {
    suspend operator fun invoke() {
        val now = withContext(Dispatchers.IO) { ReadFieldText(field).invoke() }
        // A null read or unchanged text leaves the UI as is.
        if (now == null || now == chatAtTurn) return
        val attrs = service.getCurrentInputEditorInfo()
        if (VoiceField.fromEditorInfo(attrs) != field) return
        if (!isSupportedMode(
                service.inputStateHolder.imeUiMode,
                service.keyboardManager.activeState
            )
        ) return
        Timber.d("rotation bridge: chat on screen is not the one at the turn, panel closed")
        PanelSlot.setPanelClosed(false)
        // The mode change is wrapped in a batch edit, and finally ends it even if setting the mode
        // throws.
        service.inputStateHolder.beginBatchEdit()
        try {
            service.inputStateHolder.imeUiMode = ImeUiMode.TEXT
        } finally {
            service.inputStateHolder.endBatchEdit()
        }
        service.keyboardManager.panelState.reset()
    }
}
