/*
 * Sets the caller's shared delete-or-logout flag, selects the LOGOUT sheet type, sets showSheet to
 * true, then calls sheetState.e().
 */
package account.ui

import g0.K1_2
import j0.W_2
import kotlin.jvm.internal.Ref

suspend fun LogoutSheetAction(
    isDeleteOrLogoutClicked: Ref.BooleanRef,
    activeBottomSheetType: W_2<FeedbackOption?>,
    showSheet: W_2<Boolean>,
    sheetState: K1_2,
) {
    isDeleteOrLogoutClicked.element = true
    activeBottomSheetType.value = FeedbackOption.LOGOUT
    showSheet.value = true
    sheetState.e()
}
