/*
 * Renders one piece of panel text in a layout picked by the integer variant, always tinted with
 * titleColor. The class is itself a composable lambda, so a caller builds it with text, color and
 * variant and passes it wherever a @Composable () -> Unit slot is expected. invoke() then picks
 * one branch on each composition: variants 0 to 4 are plain, padded or centered text, variant 2
 * hands off to ColoredText, and any other value draws an icon-and-label row.
 */
package app.grammar

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.backup.DrawableIds
import app.backup.StringResources
import app.currency2.ColoredText
import app.theme.bodyTextStyle
import app.theme.labelTextStyle

class GrammarPanelContent(
    private val text: String,
    private val titleColor: Color,
    private val variant: Int,
) : @Composable () -> Unit {

    /**
     * The two-argument form takes the color first and fixes variant at 5, which no branch matches,
     * so it always yields the icon-and-label row of the else branch.
     */
    constructor(titleColor: Color, text: String) : this(text, titleColor, 5)

    @Composable
    override fun invoke() {
        // Only the exact values 0 through 4 get their own layout; negative or larger values all
        // fall through to else.
        when (variant) {
            0 -> {
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(),
                    color = titleColor,
                    style = bodyTextStyle().copy(textAlign = TextAlign.Center),
                )
            }
            // Padded by 10dp on every side and left at its natural width with default alignment,
            // unlike the full-width centered variants.
            1 -> {
                Text(
                    text = text,
                    modifier = Modifier.padding(10.dp),
                    color = titleColor,
                    style = bodyTextStyle(),
                )
            }
            2 -> {
                ColoredText(text, titleColor)
            }
            // Variants 0 and 3 produce the same full-width centered body text.
            3 -> {
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(),
                    color = titleColor,
                    style = bodyTextStyle().copy(textAlign = TextAlign.Center),
                )
            }
            // fillMaxWidth comes before padding, so the 10dp inset lies inside the full-width box
            // and the centered text stays centered within it.
            4 -> {
                Text(
                    text = text,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp),
                    color = titleColor,
                    style = bodyTextStyle().copy(textAlign = TextAlign.Center),
                )
            }
            else -> {
                // "Add" row: icon followed by the text
                Row(
                    modifier = Modifier.padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon shares titleColor with the label and is fixed at 16dp; the 4dp
                    // start padding on the text is the only gap between them.
                    Icon(
                        painter = painterResource(DrawableIds.ic_add),
                        contentDescription = stringResource(StringResources.cd_add),
                        modifier = Modifier
                            .padding(start = 0.dp)
                            .size(16.dp),
                        tint = titleColor,
                    )
                    Text(
                        text = text,
                        modifier = Modifier.padding(start = 4.dp),
                        color = titleColor,
                        style = labelTextStyle(),
                    )
                }
            }
        }
    }
}
