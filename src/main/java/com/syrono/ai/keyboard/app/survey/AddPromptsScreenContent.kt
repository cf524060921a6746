/*
 * Holds the arguments of one AddPromptsScreen call so Compose can call it again with the same
 * text, changed flags and defaults mask when that scope recomposes.
 */
package com.syrono.ai.keyboard.app.survey

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.syrono.ai.keyboard.app.prompts_libs.AddPromptsScreen

// Re-invokes AddPromptsScreen with its captured arguments on recomposition.
internal class AddPromptsScreenContent(
    private val text: String,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // ORing 1 into the saved changed flags marks this rerun as forced, so the composable does
        // not skip itself.
        AddPromptsScreen(text, composer, updateChangedFlags(changed or 1), defaults)
    }
}
