package app.voice

import app.currency.KeyboardModes
import overlay.InputMode

/**
 * Waits three seconds, then switches the keyboard's active state back to [InputMode.TEXT].
 */
internal suspend fun CloudStorage(keyboardManager: Lazy<KeyboardModes.KeyInputController>, result: Result<Unit>): Unit {
    result.throwIfFailure()
    // If the coroutine is cancelled during this delay, the mode never switches to TEXT.
    kotlinx.coroutines.delay(3_000)
    keyboardManager.value.getActiveState().setMode(InputMode.TEXT)
}
