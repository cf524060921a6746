/*
 * Handles a profile-sheet click by tracking an analytics event, then launching a coroutine on
 * coroutineScope that opens the chosen bottom sheet. The BooleanRef, active sheet type, visibility
 * state and SheetState are passed straight through, so the sheet functions act on the caller's own
 * state.
 */
package com.syrono.ai.keyboard.app.profile

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref.BooleanRef

// classId 0 opens the logout sheet, any other value the delete-account sheet.
class ProfileSheetClick(
    val coroutineScope: CoroutineScope,
    val isDeleteOrLogoutClicked: BooleanRef,
    val activeBottomSheetType: MutableState<BottomSheetType?>,
    val showSheet: MutableState<Boolean>,
    val sheetState: SheetState,
    val classId: Int
) : Function0<Unit> {

    public override fun invoke() {
        when (classId) {
            0 -> {
                // Tracked before the launch, so the event is recorded even if the coroutine does
                // no work.
                Analytics.track("logout_clicked", null)
                coroutineScope.launch {
                    showLogoutBottomSheet(
                        isDeleteOrLogoutClicked,
                        activeBottomSheetType,
                        showSheet,
                        sheetState
                    )
                }
            }
            else -> {
                Analytics.track("delete_account_clicked_start", null)
                coroutineScope.launch {
                    // The cast to a non-null type argument is erased at runtime, so it does not
                    // check the value currently held.
                    showDeleteBottomSheet(coroutineScope,
                        isDeleteOrLogoutClicked,
                        activeBottomSheetType as MutableState<BottomSheetType>,
                        showSheet,
                        sheetState
                    )
                }
            }
        }
    }
}
