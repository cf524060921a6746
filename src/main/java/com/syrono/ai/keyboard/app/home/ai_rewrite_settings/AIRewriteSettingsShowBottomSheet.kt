/*
 * Opens the rewrite settings sheet from a coroutine in the given scope, because show() suspends
 * while it animates.
 */
package com.syrono.ai.keyboard.app.home.ai_rewrite_settings

import androidx.compose.material.ModalBottomSheetState
import com.syrono.ai.keyboard.lib.compose.PreviewFieldController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Hides the preview field while the sheet is shown.
fun showBottomSheet(
    scope: CoroutineScope,
    controller: PreviewFieldController,
    state: ModalBottomSheetState
) {
    scope.launch {
        // The preview is hidden before show() is awaited, so it cannot show through while the
        // sheet opens.
        controller.setVisible(false)
        state.show()
    }
}
