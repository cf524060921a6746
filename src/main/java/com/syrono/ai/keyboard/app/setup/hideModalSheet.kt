/*
 * Suspends until the given modal bottom sheet state finishes hiding its sheet.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.material.ModalBottomSheetState

private suspend fun hideModalSheet(modalSheetState: ModalBottomSheetState) {
    modalSheetState.hide()

}
