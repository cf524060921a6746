/*
 * Suspends until the given modal bottom sheet has finished hiding.
 */
package app.paywall

import androidx.compose.material.ModalBottomSheetState

private suspend fun modalSheetCloseCoroutine(modalSheetState: ModalBottomSheetState) {
    modalSheetState.hide()
}
