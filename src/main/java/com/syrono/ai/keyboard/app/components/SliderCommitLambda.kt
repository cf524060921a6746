/*
 * Confirms a slider interaction by pushing the current primary value, and the secondary one when a
 * secondary preference exists, into their callbacks. It then marks the dialog open. classId
 * selects whether the stored Number values are converted to Float or to Int.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.runtime.MutableState
import dev.patrickgold.jetpref.datastore.model.PreferenceData

class SliderCommitLambda(
    private val onValueChange: (Any) -> Unit,
    private val secondaryPref: PreferenceData<*>?,
    private val onSecondaryValueChange: (Any) -> Unit,
    private val secondaryValueState: MutableState<Number>?,
    private val isDialogOpen: MutableState<Boolean>,
    private val valueState: MutableState<Number>,
    private val classId: Int
) : Function0<Unit> {
    override operator fun invoke() {
        when (classId) {
            0 -> {
                onValueChange(valueState.value.toFloat())
                if (secondaryPref != null) {
                    // A null secondary state still produces a call, with 0f, whenever a secondary
                    // preference is set.
                    onSecondaryValueChange(secondaryValueState?.value?.toFloat() ?: 0f)
                }
                isDialogOpen.value = true
            }
            else -> {
                // toInt truncates rather than rounds, so a stored 3.7 is sent as 3.
                onValueChange(valueState.value.toInt())
                if (secondaryPref != null) {
                    // As in the float branch, a missing secondary state sends 0.
                    onSecondaryValueChange(secondaryValueState?.value?.toInt() ?: 0)
                }
                isDialogOpen.value = true
            }
        }
    }
}
