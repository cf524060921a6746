/*
 * Closes the rewrite settings sheet by launching a coroutine in the given scope, because hiding a
 * modal bottom sheet is a suspending animation.
 */
package com.syrono.ai.keyboard.app.home.ai_rewrite_settings

import androidx.compose.material.ModalBottomSheetState
import com.syrono.ai.keyboard.lib.compose.PreviewFieldController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Brings the preview field back and hides the sheet.
fun closeBottomSheet(
    scope: CoroutineScope,
    controller: PreviewFieldController,
    state: ModalBottomSheetState
) {
    scope.launch {
        // The visibility call is made before hide() suspends, so the field is shown again while
        // the sheet slides away.
        controller.setVisible(true)
        state.hide()
    }
}
