package com.syrono.ai.keyboard.ime.smartbar

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

/** Custom pointer input handler for handling press, long-press, and click gestures on candidate items. */
class CandidateItemPressHandler(
  private val longPressDelay: Long,
  private val onLongPress: () -> Boolean,
  private val onClick: () -> Unit,
  private val isPressed: MutableState<Boolean>
) {
  /**
   * The block of Modifier.pointerInput (Compose 1.7 takes a suspend block, not a handler object).
   * Runs once per pointer-input session; awaitEachGesture restarts the block for every new
   * gesture, so the state below is per gesture.
   */
  suspend fun PointerInputScope.invoke() {
    awaitEachGesture {
      // Wait for the initial pointer down event
      val awaitFirstDown = awaitFirstDown()
      // The item shows as pressed as soon as the finger lands, before it is known whether this is
      // a tap or a long press.
      isPressed.value = true

      // The down event is consumed only when its pressed state actually changed, so handlers
      // further along see it as already handled.
      if (awaitFirstDown.pressed != awaitFirstDown.previousPressed) awaitFirstDown.consume()
      // Wait for pointer up or long-press timeout
      var longPressTimedOut = false
      val upOrLongPressTimeout: PointerInputChange? =
        try {
          // When longPressDelay passes with the finger still down, withTimeout throws
          // PointerEventTimeoutCancellationException, and the catch turns it into null.
          withTimeout(longPressDelay) {
            // Wait for the pointer up event within the timeout
            waitForUpOrCancellation(PointerEventPass.Main)
          }
        } catch (e: PointerEventTimeoutCancellationException) {
          longPressTimedOut = true
          null
        }

      // Null also comes from waitForUpOrCancellation when the gesture is cancelled; a cancelled
      // gesture only clears the pressed state.
      if (upOrLongPressTimeout == null && !longPressTimedOut) {
        isPressed.value = false
      } else if (upOrLongPressTimeout == null) {
        // Long press occurred, invoke onLongPress
        val longPressResponse = onLongPress()

        // If onLongPress returns false, the item stays shown as pressed until the finger lifts.
        if (longPressResponse) isPressed.value = false // If long press handled, reset press state

        // wait for up to reset back
        val upOrCancellation =
          waitForUpOrCancellation(PointerEventPass.Main) // Wait for pointer up event
        // The result is null if the gesture was cancelled, so it is checked before being consumed.
        if (upOrCancellation != null && upOrCancellation.pressed != upOrCancellation.previousPressed) upOrCancellation.consume()
        // After handling long press, reset press state
        isPressed.value = false
      } else {
        // Short tap, consume the pointer event if necessary
        if (upOrLongPressTimeout.pressed != upOrLongPressTimeout.previousPressed)
          upOrLongPressTimeout.consume()
        // Invoke onClick for short taps
        upOrLongPressTimeout.let { onClick() }
        isPressed.value = false
      }
    }
  }
}
