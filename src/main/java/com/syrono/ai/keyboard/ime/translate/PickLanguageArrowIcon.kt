/*
 * Draws the trailing arrow of the language picker: a filled drop-down arrow in contentColor at
 * alpha 0.7. It is turned 180 degrees while expanded is true and 360 degrees otherwise, which
 * looks the same as not turned at all. The composable function at the end builds the object and
 * runs it on the current composer.
 */
package com.syrono.ai.keyboard.ime.translate

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color

class PickLanguageArrowIcon(
    private val contentColor: Color,
    private val expanded: State<Boolean>,
    private val classId: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip this group
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // expanded.value is read inside this lambda, so a change to that state recomposes the icon
        // and flips its rotation.
        val icon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Filled.ArrowDropDown,
                contentDescription = "Trailing icon for exposed dropdown menu",
                modifier = Modifier.rotate(degrees = if (expanded.value) 180.0f else 360.0f),
                tint = contentColor.copy(alpha = 0.7f),
            )
        }
        (icon as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}

/** The picker's arrow, turned while the menu is open (see PickLanguageArrowIcon). */
@Composable
fun TranslateLayoutPickLanguageIconContent(contentColor: Color, expanded: State<Boolean>) =
    PickLanguageArrowIcon(contentColor, expanded, 0).invoke(currentComposer, 0)
