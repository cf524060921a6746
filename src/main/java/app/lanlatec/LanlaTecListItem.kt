/*
 * Renders one trailing button in a lazy list, with its label and click behaviour picked by kind.
 * Kind 0 shows the add-custom-tone label and wraps onClick through LanlaTecActionHandler, so the
 * click is tracked and can fall back to opening tone settings. Any other kind shows the
 * explore-more label and passes onClick unchanged. In both cases the button's content colour
 * blends the palette's content colour with Color.l.
 */
package app.lanlatec

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.colors.blendColors
import app.smartactions.SmartActionButton
import style.rules.ColorPalette
import com.syrono.ai.keyboard.R

internal class LanlaTecListItem(
    val uiState: ColorPalette,
    val onClick: (() -> Unit)?,
    val textColor: Color,
    val iconColor: Color,
    val kind: Int
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        when (kind) {
            0 -> {
                val text = stringResource(R.string.add_custom_tone)
                val contentColorVal = blendColors(uiState.contentColor, Color.l)
                // Remembered per onClick, so the wrapper is rebuilt only when the callback
                // changes.
                val template = remember(onClick) { LanlaTecActionHandler(1, onClick) }
                SmartActionButton(
                    Modifier.padding(start = 12.dp),
                    template,
                    text,
                    textColor,
                    contentColorVal,
                    iconColor
                )
            }

            else -> {
                val text = stringResource(R.string.explore_more_assistance)
                val contentColorVal = blendColors(uiState.contentColor, Color.l)
                SmartActionButton(
                    Modifier.padding(start = 12.dp),
                    onClick,
                    text,
                    textColor,
                    contentColorVal,
                    iconColor
                )
            }
        }
    }
}
