package app.keyboard.content

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import app.input.ChatSession
import app.input.InputFeedbackController
import app.currency.CharacterKey

/**
 * Key press handling logic: reports the press, then the release or cancellation.
 */
internal suspend fun AwaitPointerEventScope.KeyPressHandler(
    inputEventDispatcher: ChatSession,
    keyData: CharacterKey,
    inputFeedbackController: InputFeedbackController,
    isPressed: MutableState<Boolean>
) {
    // The down is handled even if another modifier already consumed it.
    val event = awaitFirstDown(requireUnconsumed = false)
    // Consume the press so no other handler acts on it
    if (event.pressed != event.previousPressed) {
        // The down is consumed only when its pressed state changed.
        event.consume()
    }
    // Visual feedback immediately
    isPressed.value = true

    inputEventDispatcher.onKeyDown(keyData)
    inputFeedbackController.keyPress(keyData)

    // A null result means the gesture was cancelled, not released.
    val upEvent = waitForUpOrCancellation(PointerEventPass.Main)

    // The pressed state is cleared on both outcomes, so the key highlight never stays on.
    isPressed.value = false

    if (upEvent != null) {
        inputEventDispatcher.onKeyUp(keyData.code, keyData)
    } else {
        inputEventDispatcher.onKeyCancel(keyData.code, keyData)
    }
}
