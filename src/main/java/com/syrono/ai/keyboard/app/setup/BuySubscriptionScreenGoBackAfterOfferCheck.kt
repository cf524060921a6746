/*
 * Records the offer bottom sheet as both a user property and an event, then opens the sheet,
 * suspending until show returns, so it must be called from a coroutine.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import com.syrono.ai.keyboard.analytics.Analytics

@OptIn(ExperimentalMaterialApi::class)
suspend fun goBackAfterOfferCheck(modalSheetState: ModalBottomSheetState) {
    Analytics.setUserProperty("show_offer_bottom_sheet", "true")
    Analytics.track("show_offer_bottom_sheet", null)
    modalSheetState.show()
}
