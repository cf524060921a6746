/*
 * Renders one of three small Compose slot bodies from the two integers given at construction, so
 * one class can stand in for several content lambdas. Kind picks the branch, and index takes a
 * different meaning in each: a number for the resend label, a tab position for the indicator, and
 * a drawable resource id for the icon. The arg passed to invoke is read only by the tab-indicator
 * branch.
 */
package app.emoji

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.editor.compose.StringResources
import app.theme.AppColors
import com.syrono.ai.keyboard.R

/**
 * Composable slot content chosen by [kind]: 0 draws the indicator of the tab at [index],
 * 1 shows the e-mail verification resend label, anything else shows icon [index] in a rounded box.
 */
class ComposeSlotLambda(
    private val index: Int,
    private val kind: Int
) {
    @Composable
    operator fun invoke(arg: Any?) {

        when (this.kind) {
            1 -> {
                // A positive index is formatted into verify_email_resend_in; for example, index 30
                // shows that string with 30. Zero or a negative index falls back to the plain
                // resend label.
                val text = if (this.index > 0) {
                    StringResources.getString(R.string.verify_email_resend_in, this.index)
                } else {
                    StringResources.getString(R.string.verify_email_resend)
                }
                Text(text)
            }

            0 -> {
                // This is an unchecked cast, so arg must be the tab row's position list. Index
                // must also be within that list's bounds, or the lookup throws.
                val tabPositions = arg as List<TabPosition>
                Box(
                    modifier = with(TabRowDefaults) {
                        Modifier.tabIndicatorOffset(tabPositions[index])
                    }
                        .padding(horizontal = 8.dp)
                        .height(TabRowDefaults.IndicatorHeight)
                        .background(LocalContentColor.current, CircleShape)
                )
            }

            else -> {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 1.dp)
                        .size(24.dp)
                        .clip(RoundedCornerShape(6))
                        .background(AppColors.iconBackground()),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(index),
                        contentDescription = null,
                        modifier = Modifier.size(15.dp),
                        tint = Color.White
                    )
                }
            }
        }
    }
}
