/*
 * Suspends until the given modal bottom sheet finishes its show animation.
 */
package app.paywall

import androidx.compose.material.ModalBottomSheetState

private suspend fun modalSheetOpenCoroutine(modalSheetState: ModalBottomSheetState) {
    modalSheetState.show()
}
