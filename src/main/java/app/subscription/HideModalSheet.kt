/*
 * Suspends the caller until the Material bottom sheet state's hide() call returns, so follow-up
 * work runs after it.
 */
package app.subscription

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
private suspend fun HideModalSheet(modalSheetState: ModalBottomSheetState) {
    modalSheetState.hide()
}
