package com.syrono.ai.keyboard.ime.word_tune

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet

/**
 * Vertical tone list: one LanlaTecItem per tone, unkeyed like the category row, plus an 8dp spacer
 * at the end.
 */
class LanlaTecLazyColumnContent(
    private val tunes: List<LanlaTecTone>,
    private val keyStyle: SnyggPropertySet,
    private val onToneSelected: (LanlaTecTone) -> Unit,
    private val color: Color,
    private val selectedColor: Color
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.items(
            count = tunes.size,
            key = null,
            contentType = { tunes[it]::class },
            itemContent = { index ->
                LanlaTecItem(
                    style = keyStyle,
                    name = tunes[index].name,
                    onClick = { onToneSelected(tunes[index]) },
                    color = color,
                    selectedColor = selectedColor
                )
            }
        )
        // Trailing item only when there is at least one tune
        if (tunes.isNotEmpty()) {
            // For an empty list this adds nothing, so the list then has zero items in total.
            scope.item(
                content = {
                    Spacer(Modifier.height(8.dp))
                }
            )
        }
    }
}
