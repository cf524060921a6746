/*
 * Fills a horizontal lazy list with one clickable box per tone category, followed by a close
 * button. Each box reports its tune through onToneSelected and draws the emoji and name with
 * ToneCategoryItemContent, which highlights the entry matching selectedCategoryName. The class
 * keeps no state of its own and only forwards clicks to the callbacks it was given.
 */
package com.syrono.ai.keyboard.ime.word_tune

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.solidColor_4WTKRHQ
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet

/**
 * The two colors are used only by the close button, as the second background argument and as the
 * icon tint.
 */
class LanlaTecLazyRowContent(
    private val tunes: ArrayList<LanlaTecTone>,
    private val selectedCategoryName: String,
    private val onToneSelected: (LanlaTecTone) -> Unit,
    private val keyStyle: SnyggPropertySet,
    private val categoryStyle: SnyggPropertySet,
    private val useNotesTheme: Boolean,
    private val onClose: () -> Unit,
    private val selectedColor: Color,
    private val color: Color,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // Items have no key, so they are identified by position, and contentType groups them by
        // the runtime class of each tune.
        scope.items(
            count = tunes.size,
            key = null,
            contentType = { tunes[it]::class },
            itemContent = { index ->
                Box(
                    modifier = Modifier
                        .background(solidColor_4WTKRHQ(categoryStyle.background, Color.Transparent))
                        .clickable {
                            // The captured index is read again when the click happens, so the tune
                            // reported is whichever one is at that position in the list at that
                            // time.
                            onToneSelected(tunes[index])
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // Only the category name decides the highlight, so two tunes with the same
                    // name are highlighted together.
                    ToneCategoryItemContent(
                        selectedCategoryName = selectedCategoryName,
                        category = tunes[index],
                        useNotesTheme = useNotesTheme,
                        keyStyle = keyStyle
                    )
                }
            }
        )
        // The close button is added even when tunes is empty, so the row always has at least one
        // item. Its background passes color where tone items pass Color.Transparent.
        scope.item(
            content = {
                Box(
                    modifier = Modifier
                        .then(Modifier.fillMaxHeight()).width(32.dp)
                        .background(
                            solidColor_4WTKRHQ(
                                categoryStyle.background,
                                color
                            )
                        )
                        .then(
                            Modifier.wrapContentWidth()
                        )
                        .then(
                            Modifier.wrapContentHeight()
                        )
                        .clickable {
                            onClose()
                        }
                ) {
                    // The arrow icon is tinted with selectedColor and has a fixed content
                    // description.
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowLeft,
                        contentDescription = "Word Tune Close",
                        tint = selectedColor
                    )
                }
            }
        )
    }
}
