package app.paywall

import androidx.compose.material.ModalBottomSheetState

// Runs the modal sheet state's suspending call.
private suspend inline fun awaitModalSheet(modalSheetState: ModalBottomSheetState) {
    // Inline, so this suspends the caller's own coroutine.
    modalSheetState.hide()
}
