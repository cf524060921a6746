/*
 * Turns scan events into Compose state: only a finished scan acts, writing the key's code as text
 * and ending key recording.
 */
package app.theme2

import androidx.compose.runtime.MutableState
import app.currency.KeyboardModes
import app.scan.ScanListener

class ScanCallback(
    private val inputCodeString: MutableState<String>,
    private val isRecordingKey: MutableState<Boolean>
) : ScanListener {
    /**
     * Start, pause and cancel leave both states untouched, so isRecordingKey keeps whatever value
     * it had.
     */
    override fun onScanStarted(data: KeyboardModes.CharacterKey) { }

    override fun onScanPaused(data: KeyboardModes.CharacterKey) { }

    override fun onScanCancelled(data: KeyboardModes.CharacterKey) { }

    override fun onScanned(data: KeyboardModes.CharacterKey) {
        inputCodeString.value = data.code.toString()
        isRecordingKey.value = false
    }
}
