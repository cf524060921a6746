/*
 * Composable header content held as an object: it takes the composer and change flags directly,
 * returns early when the flags report nothing changed and the composer allows skipping, and
 * otherwise chooses a layout by classId. Any classId other than 2 draws a single back-arrow icon
 * tinted with contentColor. A classId of 2 draws a row holding the italic caption "Advance
 * Settings" and a small drop-down arrow, both tinted with contentColor set to alpha 0.9.
 */
package com.syrono.ai.keyboard.ime.translate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.caption3

/**
 * contentColor tints every piece drawn, and classId only picks which of the two layouts appears.
 */
class HeaderRowLambda(
    private val contentColor: Color,
    private val classId: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip this group
        if (changed and 3 == 2 && composer.skipping) {
            // Skipping keeps what the previous pass drew. For example, changed = 6 gives 6 and 3 =
            // 2, so the group may skip, while changed = 1 gives 1 and draws again.
            composer.skipToGroupEnd()
            return
        }
        if (classId != 2) {
            Icon(
                painter = painterResource(
                    id = R.drawable.ic_arrow_back,
                    composer = composer,
                    changed = 0
                ),
                contentDescription = "Keyboard",
                modifier = Modifier.padding(start = 0.dp),
                tint = contentColor,
                composer = composer,
                changed = 432,
                extraFlags = 0
            )
        } else {
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = "Advance Settings",
                    modifier = Modifier,
                    color = contentColor.copy(alpha = 0.9f),
                    fontStyle = FontStyle.Italic,
                    style = caption3,
                    composer = composer,
                    changed = 54,
                    changed1 = 1572864,
                    extraFlags = 65512
                )
                // The 2dp start padding keeps the arrow off the caption, and size fixes the arrow
                // at 20dp square.
                Icon(
                    painter = painterResource(
                        id = R.drawable.ic_arrow_drop_down,
                        composer = composer,
                        changed = 0
                    ),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 2.dp).size(20.dp),
                    tint = contentColor.copy(alpha = 0.9f),
                    composer = composer,
                    changed = 432,
                    extraFlags = 0
                )
            }
        }
    }
}
