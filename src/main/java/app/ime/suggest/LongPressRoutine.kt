/*
 * Handles one press on a suggestion in a pointer-input scope and splits it into a tap or a long
 * press. The candidate is captured at the down, and isPressed is set true for the gesture and
 * cleared at its end. If no release comes within the long-press delay, the long-press callback
 * runs and the routine waits for the release. Otherwise the release becomes a click, unless the
 * controller drops taps right after a panel close or the swap guard reports a recent content swap.
 */
package app.ime.suggest

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerInputChange
import app.currency.KeyInputController
import spelling.ClipSuggestion
import app.spelling.SuggestionRequest

internal class LongPressRoutine(private val swapGuard: SwapGuard?, private val keyboardManager: Lazy<KeyInputController>, private val currentCandidate: State<SuggestionRequest?>, private val isPressed: MutableState<Boolean>, private val currentLongPressDelay: State<Long>, private val currentOnLongPress: State<() -> Boolean>, private val currentOnClick: State<(SuggestionRequest?, Long) -> Unit>) {

    suspend fun AwaitPointerEventScope.invoke() {
            // Await press; optionally await quick release (tap)
            val down = awaitFirstDown()
            val candidate = currentCandidate.value
            val kind = if (candidate is ClipSuggestion) "clip" else "candidate"
            // This is decided at the down, with clip suggestions reported as clip and all others
            // as candidate.
            val droppedTap = keyboardManager.value.isTapDroppedAfterPanelClose(down.uptimeMillis, kind)
            isPressed.value = true
            if (down.pressed != down.previousPressed) down.consume()

            // Wait for the release within the long-press delay; on timeout it is a long press
            var upEvt: PointerInputChange? = null
            try {
                val longDelay = currentLongPressDelay.value
                // A release or cancellation inside the delay returns normally, and a cancellation
                // yields null, so no click follows.
                upEvt = withTimeout(longDelay) {
                    waitForUpOrCancellation(PointerEventPass.Main)
                }
                if (upEvt != null && upEvt.pressed != upEvt.previousPressed) upEvt.consume()
            } catch (e: PointerEventTimeoutCancellationException) {
                // Long press happened
                val longPressFired = currentOnLongPress.value()
                // When the callback returns true, the pressed look clears at once. Either way
                // upEvt stays null because the timeout left it unassigned, so a long press never
                // leads to a click.
                if (longPressFired) {
                    isPressed.value = false
                    upEvt = null
                }

                // consume until up
                val up = waitForUpOrCancellation(PointerEventPass.Main)
                if (up != null && up.pressed != up.previousPressed) up.consume()
            }

            // Quick tap path
            if (upEvt != null && !droppedTap) {
                val sg = swapGuard
                if (sg == null || !sg.isRecentlySwapped(down.uptimeMillis)) {
                    // Uses the candidate read at the down, so the click goes to the one that was
                    // pressed.
                    currentOnClick.value(candidate, down.uptimeMillis)
                }
            }

            isPressed.value = false
        }

}
