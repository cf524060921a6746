package app.backup

import app.lanvilia.PanelSlot
import app.lanvilia.isSupportedMode
import app.logging.DebugLogger
import app.voice.VoiceField
import com.syrono.ai.keyboard.FlorisImeService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import overlay.InputMode

class RotationBridgeCheck(
    private val chatAtTurn: String,
    private val service: FlorisImeService,
    private val field: VoiceField
) {
    /**
     * Acts only when the on-screen chat differs from the one at the turn, the editor is still the
     * same field, and the mode is supported.
     */
    suspend operator fun invoke() {
        val now = withContext(Dispatchers.IO) { ReadFieldText(field).invoke() }
        // Null means the text could not be read, so there is nothing to compare.
        if (now == null || now == chatAtTurn) return
        val attrs = service.getCurrentInputEditorInfo()
        if (VoiceField.fromEditorInfo(attrs) != field) return
        if (!isSupportedMode(
                service.getInputStateHolder().getInputMode(),
                service.getKeyboardManager().getActiveState()
            )
        ) return
        if (DebugLogger.isEnabled(Int.Companion.MIN_VALUE, 4)) {
            DebugLogger.log(
                4,
                "rotation bridge: chat on screen is not the one at the turn, panel closed"
            )
        }
        PanelSlot.setPanelClosed(false)
        // endBatchEdit runs even if setInputMode throws, so the batch is never left open.
        service.getInputStateHolder().beginBatchEdit()
        try {
            service.getInputStateHolder().setInputMode(InputMode.TEXT)
        } finally {
            service.getInputStateHolder().endBatchEdit()
        }
        service.getKeyboardManager().getPanelState().reset()
    }
}
