/*
 * Commits a float slider dialog by logging and storing the primary value, then logging and storing
 * the optional secondary value, and finally closing the dialog. Each analytics event is sent just
 * before its write, so the event is already recorded if the following set call throws.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import dev.patrickgold.jetpref.datastore.model.AbstractPreferenceData
import dev.patrickgold.jetpref.datastore.model.FloatPreferenceData
import dev.patrickgold.jetpref.datastore.model.PreferenceData

class FloatSliderSaveAction(
    private val pref: FloatPreferenceData,
    private val value: Float,
    private val source: String?,
    private val secondaryPref: PreferenceData<*>?,
    private val isDialogOpen: MutableState<Boolean>,
    private val secondaryValue: Float
) : Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke() {
        // A null source is reported as an empty string, so the event map always carries the same
        // three keys.
        Analytics.track("slider_preference_change", mapOf("pref_name" to pref.key, "value" to value.toString(), "source" to (source ?: "")))
        pref.set(value, true)
        if (secondaryPref != null) {
            Analytics.track("slider_preference_change", mapOf("pref_name" to secondaryPref.key, "value" to secondaryValue.toString(), "source" to (source ?: "")))
            (secondaryPref as AbstractPreferenceData<Float>).set(secondaryValue, true)
        }
        isDialogOpen.value = false
    }
}
