/*
 * Fills a lazy row with one selectable item per tone, then appends a trailing add-custom-tone
 * button. The caller invokes the instance with a LazyListScope. Each tone item is marked selected
 * when its name equals selectedTone, and all items share the enabled flag and both palettes.
 */
package app.lanlatec

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.graphics.Color
import style.rules.ColorPalette
import com.syrono.ai.keyboard.ime.word_tune.LanlaTecTone

internal class LanlaTecLazyRowContent(
    val tones: ArrayList<LanlaTecTone>,
    val selectedTone: String,
    val onToneSelected: (String) -> Unit,
    val primaryColor: ColorPalette,
    val secondaryColor: ColorPalette,
    val enabled: Boolean,
    val onAddCustomTone: (() -> Unit)?,
    val contentColor: Color,
    val disabledColor: Color
) {

    operator fun invoke(scope: LazyListScope) {
        scope.items(tones) { tone ->
            ToneItemContent(
                tone = tone,
                isSelected = selectedTone == tone.name,
                onToneSelected = onToneSelected,
                primaryColor = primaryColor,
                secondaryColor = secondaryColor,
                isEnabled = enabled
            )
        }

        // Kind 0 makes the list item render the add-custom-tone button.
        val addCustomToneItem = LanlaTecListItem(secondaryColor, onAddCustomTone, contentColor, disabledColor, 0)
        scope.item {
            addCustomToneItem(this)
        }
    }
}
