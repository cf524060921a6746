/*
 * Draws one category chip as the emoji followed by the name, in a padded row. Both texts share one
 * color, which is chosen from selection and theme.
 */
package com.syrono.ai.keyboard.ime.word_tune

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.app.apptheme.caption2
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet

@Composable
fun ToneCategoryItemContent(
    selectedCategoryName: String,
    category: LanlaTecTone,
    useNotesTheme: Boolean,
    keyStyle: SnyggPropertySet
) {
    Row(
        modifier = Modifier.padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        val name = category.name
        // Selection wins over theme. When the name equals selectedCategoryName, the text is white
        // even in notes mode.
        val color = if (selectedCategoryName == name) {
            Color.White
        } else if (useNotesTheme) {
            MaterialTheme.colors.onSurface
        } else {
            // Outside notes mode, unselected text uses the key foreground, or transparent as the
            // fallback, with alpha forced to 0.6. Any alpha of its own is replaced.
            keyStyle.foreground.solidColor(Color.Transparent).copy(alpha = 0.6f)
        }
        Text(
            text = category.emoji,
            modifier = Modifier.padding(start = 4.dp),
            color = color,
            style = caption2
        )
        // The name is matched by name alone, so two categories with the same name both appear
        // selected.
        Text(
            text = category.name,
            modifier = Modifier.padding(start = 4.dp),
            color = color,
            style = caption2
        )
    }
}
