/*
 * Opens the in-app rating bottom sheet from a coroutine: it flags the rate-us click, selects the
 * rating sheet type, records when it was shown, then animates the sheet open.
 */
package com.syrono.ai.keyboard.app.profile

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.usecases.InAppRatingManager
import kotlin.jvm.internal.Ref

suspend fun showInAppRatingBottomSheet(
    isRateUsClicked: Ref.BooleanRef,
    activeBottomSheetType: MutableState<BottomSheetType?>,
    showSheet: MutableState<Boolean>,
    sheetState: SheetState,
    inAppRatingManager: Lazy<InAppRatingManager>
) {
    isRateUsClicked.element = true
    activeBottomSheetType.value = BottomSheetType.IN_APP_RATING
    // Stores the current epoch milliseconds as the last-shown rating time before the sheet is
    // opened.
    inAppRatingManager.value.prefs.rating.lastShownSyroNoRatingTimestamp.set(System.currentTimeMillis())
    showSheet.value = true
    sheetState.show()
}
