/*
 * Sets the caller's shared delete-or-logout flag, selects the DELETE_DATA sheet type, sets
 * showSheet to true, then calls sheetState.e().
 */
package account.ui

import g0.K1_2
import j0.W_2
import kotlin.jvm.internal.Ref

suspend fun DeleteDataSheetAction(
    isDeleteOrLogoutClicked: Ref.BooleanRef,
    activeBottomSheetType: W_2<FeedbackOption?>,
    showSheet: W_2<Boolean>,
    sheetState: K1_2,
) {
    // The flag is a Ref, so the caller sees it set after this returns.
    isDeleteOrLogoutClicked.element = true
    activeBottomSheetType.value = FeedbackOption.DELETE_DATA
    showSheet.value = true
    sheetState.e()
}
