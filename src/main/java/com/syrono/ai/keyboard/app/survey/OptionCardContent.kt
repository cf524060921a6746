/*
 * Holds the arguments of one OptionCard call so Compose can repeat the call on recomposition: the
 * card's index among the options, the option count, label, selection state, icon and click
 * handler.
 */
package com.syrono.ai.keyboard.app.survey

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.vector.ImageVector

// Re-invokes OptionCard with its captured arguments on recomposition.
internal class OptionCardContent(
    private val optionIndex: Int,
    private val optionCount: Int,
    private val label: String,
    private val selected: Boolean,
    private val icon: ImageVector,
    private val onClick: Function0<Unit>,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // The saved changed flags, with the forced bit set, decide what the rerun may skip.
        OptionCard(optionIndex, optionCount, label, selected, icon, onClick, composer, updateChangedFlags(changed or 1))
    }
}
