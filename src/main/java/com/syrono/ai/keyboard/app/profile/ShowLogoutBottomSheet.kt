/*
 * Opens the logout bottom sheet from a coroutine: it flags the delete-or-logout click, selects the
 * LOGOUT sheet type, sets the sheet visible, then suspends while the sheet animates open.
 */
package com.syrono.ai.keyboard.app.profile

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

suspend fun showLogoutBottomSheet(
    isDeleteOrLogoutClicked: Ref.BooleanRef,
    activeBottomSheetType: MutableState<BottomSheetType?>,
    showSheet: MutableState<Boolean>,
    sheetState: SheetState
) {
    isDeleteOrLogoutClicked.element = true
    activeBottomSheetType.value = BottomSheetType.LOGOUT
    showSheet.value = true
    sheetState.show()
}
