/*
 * Float twin of the int restart class: every invoke calls Trace.ModernSliderPreference with the
 * captured preference, titles, range, step, the single-Float label callback, the secondary and
 * trailing preferences, and the current composer. The captured values never change, so repeated
 * invocations always rebuild the same preference.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.tracing.Trace
import dev.patrickgold.jetpref.datastore.model.FloatPreferenceData
import dev.patrickgold.jetpref.datastore.model.PreferenceData

// Recomposition entry that re-invokes the float slider preference with its captured arguments.
class ModernSliderPreferenceLambda(
    private val pref: FloatPreferenceData,
    private val title: String,
    private val subtitle: String,
    private val titleRes: Int?,
    private val subtitleRes: Int?,
    private val min: Float,
    private val max: Float,
    private val stepIncrement: Float,
    private val valueLabel: (Float) -> String,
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
        // The lowest bit is set on the first flag word alone before updateChangedFlags. The second
        // word and defaultMask are carried over as stored, so argument defaults are resolved the
        // same way on each re-run.
        Trace.ModernSliderPreference(
            pref, title, subtitle,
            titleRes, subtitleRes,
            min, max, stepIncrement,
            valueLabel, primaryLabel,
            secondaryPref, secondaryLabel,
            source, trailingPref,
            composer,
            AnchoredGroupPath.updateChangedFlags(changed or 1),
            AnchoredGroupPath.updateChangedFlags(changed1),
            defaultMask
        )
    }
}
