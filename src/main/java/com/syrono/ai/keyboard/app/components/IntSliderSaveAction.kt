/*
 * Int counterpart of the float save action: it tracks and writes the primary int preference, then
 * the optional secondary one, and finally sets the dialog state to closed. Both values are written
 * exactly as they were captured, with no clamping or rounding in this class.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import dev.patrickgold.jetpref.datastore.model.AbstractPreferenceData
import dev.patrickgold.jetpref.datastore.model.IntPreferenceData
import dev.patrickgold.jetpref.datastore.model.PreferenceData

class IntSliderSaveAction(
    private val pref: IntPreferenceData,
    private val value: Int,
    private val source: String?,
    private val secondaryPref: PreferenceData<*>?,
    private val isDialogOpen: MutableState<Boolean>,
    private val secondaryValue: Int
) : Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke() {
        // The event is sent before the value is stored, and a null source becomes an empty string.
        Analytics.track(
            "slider_preference_change",
            mapOf(
                "pref_name" to pref.key,
                "value" to value.toString(),
                "source" to (source ?: "") // Add source if provided
            )
        )
        pref.set(value, true)
        // The secondary preference is cast to one holding Int values; without a secondary
        // preference, the secondary value is neither tracked nor written.
        if (secondaryPref != null) {
            Analytics.track(
                "slider_preference_change",
                mapOf(
                    "pref_name" to secondaryPref.key,
                    "value" to secondaryValue.toString(),
                    "source" to (source ?: "")
                )
            )
            (secondaryPref as AbstractPreferenceData<Int>).set(secondaryValue, true)
        }
        // The dialog is closed only after both writes, so it stays open if a write throws.
        isDialogOpen.value = false
    }
}
