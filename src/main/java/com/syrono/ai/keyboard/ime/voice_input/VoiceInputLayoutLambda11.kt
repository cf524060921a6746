/*
 * Recomposition callback that calls VoiceInputLayout again with the same view model, passing on
 * the captured change flags.
 */
package com.syrono.ai.keyboard.ime.voice_input

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer

class VoiceInputLayoutLambda11(
    val viewmodel: VoiceInputViewmodel,
    val changed: Int,
    val `$switching_field`: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        p0: Composer,
        p1: Int,
    ) {
        // Both variants recompose the layout with the captured change flags
        when (`$switching_field`) {
            0 -> {
                // The low bit is set on the captured flags, as Compose does for restart calls,
                // before they pass through updateChangedFlags to the layout.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
                VoiceInputLayoutKt.VoiceInputLayout(viewmodel, p0, updateChangedFlags)
            }

            else -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
                VoiceInputLayoutKt.VoiceInputLayout(viewmodel, p0, updateChangedFlags)
            }
        }
    }
}
