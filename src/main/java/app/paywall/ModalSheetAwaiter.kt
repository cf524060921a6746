package app.paywall

import X.G1_2

// Runs the modal sheet state's suspending call.
private suspend inline fun awaitModalSheet(modalSheetState: G1_2) {
    // Inline, so this suspends the caller's own coroutine.
    modalSheetState.b()
}
