/*
 * Records a rate-us click through the caller's Ref, selects the IN_APP_RATING sheet type, resets
 * the profile rating timer, then sets showSheet to true and calls sheetState.e().
 */
package account.ui

import app.signin.RatingPromptPolicy
import g0.K1_2
import j0.W_2
import kotlin.jvm.internal.Ref

suspend fun InAppRatingSheetAction(
    isRateUsClicked: Ref.BooleanRef,
    activeBottomSheetType: W_2<FeedbackOption?>,
    showSheet: W_2<Boolean>,
    sheetState: K1_2,
    inAppRatingManager: Lazy<RatingPromptPolicy>,
) {
    isRateUsClicked.element = true
    activeBottomSheetType.value = FeedbackOption.IN_APP_RATING
    // Reading value creates the lazy policy on first use.
    inAppRatingManager.value.resetProfileRatingTimer()
    showSheet.value = true
    sheetState.e()
}
