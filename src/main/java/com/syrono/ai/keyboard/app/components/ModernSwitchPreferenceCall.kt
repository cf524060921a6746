/*
 * Holds the arguments for a ModernSwitchPreference call in an object that implements a composable
 * function with no parameters. The call can then be created once, passed around like a composable
 * lambda and invoked later.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.runtime.Composable
import dev.patrickgold.jetpref.datastore.model.PreferenceData

class ModernSwitchPreferenceCall(
    private val data                        : PreferenceData<Boolean>,
    private val key                         : String,
    private val title                       : String,
    private val iconId                      : Int?,
    private val summary                     : String,
    private val enabledIf                   : Boolean,
    private val checked                     : Boolean,
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each invocation forwards the stored values unchanged.
        ModernSwitchPreference(
            data = data,
            key = key,
            title = title,
            iconId = iconId,
            summary = summary,
            enabledIf = enabledIf,
            checked = checked
        )
    }
}
