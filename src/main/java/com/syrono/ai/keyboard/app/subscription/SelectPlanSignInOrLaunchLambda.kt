package com.syrono.ai.keyboard.app.subscription

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows the sign-in bottom sheet when user is not signed in.
 */
@OptIn(ExperimentalMaterialApi::class)
class SelectPlanSignInOrLaunchLambda(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) : () -> Unit {
    /**
     * This records no pending purchase, so after sign-in the resume effect finds nothing to buy.
     */
    override fun invoke() {
        scope.launch { sheetState.show() }
    }
}
