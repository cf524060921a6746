/*
 * Wraps one of four sheet routines in a () -> Unit callback, chosen by index, that launches the
 * routine in the given scope with the shared sheet state and Boolean state.
 */
package com.syrono.ai.keyboard.app.profile

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProfileScreenSheetLambda(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val state: MutableState<Boolean>,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Indexes 0, 1 and 2 each pick their own routine, and any other value, negative numbers
        // included, falls to the last one. invoke returns right after the launch, without waiting
        // for the routine.
        when (index) {
            0 -> scope.launch {
                profileScreen5Step1Step1(sheetState, state)
            }

            1 -> scope.launch {
                profileScreen6Step2Step1(sheetState, state)
            }

            2 -> scope.launch {
                profileScreen6Step6Step1(sheetState, state)
            }

            else -> scope.launch {
                profileScreen6Step8Step1(sheetState, state)
            }
        }
    }
}
