/*
 * Suspends the caller while the passed bottom sheet state hides its sheet.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.material.ModalBottomSheetState

private suspend fun hideModalSheetAgain(modalSheetState: ModalBottomSheetState) {
    modalSheetState.hide()
}
