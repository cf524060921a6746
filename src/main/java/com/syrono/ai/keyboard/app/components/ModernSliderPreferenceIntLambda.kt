/*
 * Holds everything needed to re-run the int slider preference: each invoke calls
 * Trace.ModernSliderPreferenceInt with all fourteen captured values, the composer supplied at that
 * moment and the stored flags. Nothing is changed between calls, so every re-run sees exactly the
 * arguments of the original call.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.tracing.Trace
import dev.patrickgold.jetpref.datastore.model.IntPreferenceData
import dev.patrickgold.jetpref.datastore.model.PreferenceData

// Recomposition entry that re-invokes the int slider preference with its captured arguments.
class ModernSliderPreferenceIntLambda(
    private val pref: IntPreferenceData,
    private val title: String,
    private val subtitle: String,
    private val titleRes: Int?,
    private val subtitleRes: Int?,
    private val min: Int,
    private val max: Int,
    private val stepIncrement: Int,
    private val valueLabel: (Int, Int, Int) -> String,
    private val primaryLabel: String,
    private val secondaryPref: PreferenceData<*>?,
    private val secondaryLabel: String,
    private val source: String?,
    private val trailingPref: PreferenceData<*>?,
    private val changed: Int,
    private val changed1: Int,
    private val defaultMask: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, arg1: Int) {
        // Only the first flag word gets its lowest bit set before going through
        // updateChangedFlags. The second word goes through updateChangedFlags as captured, and
        // defaultMask is passed untouched, so the same parameters fall back to their defaults as
        // on the first call.
        Trace.ModernSliderPreferenceInt(
            pref,
            title,
            subtitle,
            titleRes,
            subtitleRes,
            min,
            max,
            stepIncrement,
            valueLabel,
            primaryLabel,
            secondaryPref,
            secondaryLabel,
            source,
            trailingPref,
            composer,
            AnchoredGroupPath.updateChangedFlags(changed or 1),
            AnchoredGroupPath.updateChangedFlags(changed1),
            defaultMask
        )
    }
}
