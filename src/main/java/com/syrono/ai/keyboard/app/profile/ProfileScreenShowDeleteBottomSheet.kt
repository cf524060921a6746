/*
 * Opens the delete-data bottom sheet from a coroutine. It sets the delete/logout flag, selects
 * DELETE_DATA and sets showSheet before awaiting show(), so the content exists before the sheet
 * animates in.
 */
package com.syrono.ai.keyboard.app.profile

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun showDeleteBottomSheet(
    coroutineScope: CoroutineScope,
    isDeleteOrLogoutClicked: Ref.BooleanRef,
    activeBottomSheetType: MutableState<BottomSheetType>,
    showSheet: MutableState<Boolean>,
    sheetState: SheetState
) {
    coroutineScope.launch {
        isDeleteOrLogoutClicked.element = true
        activeBottomSheetType.value = BottomSheetType.DELETE_DATA
        showSheet.value = true
        sheetState.show()
    }
}
