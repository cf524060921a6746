/*
 * Renders one of five fixed texts or icons for the prompt screen, chosen by an integer kind, and
 * gives prompt rows their list keys.
 */
package app.prompt

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import app.backup.DrawableResources
import app.backup.StringResources
import app.locale.localizedString
import app.theme.AppColors
import app.theme.ColorUtils
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

/**
 * A single class serves several slots. The constructor's kind decides which element Content draws.
 */
class PromptUiLambda(
    private val kind: Int,
) {
    @Composable
    fun Content() {
        // The when has no else branch, so any kind outside 0 through 4 draws nothing.
        when (kind) {
            // Only kind 0 gets explicit styling: the shared text style, grey colour and an
            // underline, so it reads as a link.
            0 -> {
                Text(
                    localizedString(StringResources.or_pick_from_assistance_library, arrayOf()),
                    style = ColorUtils.getTextStyle(),
                    color = AppColors.getGrey600(),
                    textDecoration = TextDecoration.Underline,
                )
            }
            1 -> {
                Text(
                    localizedString(StringResources.for_eg_summerize_this, arrayOf()),
                )
            }
            2 -> {
                Text(
                    localizedString(StringResources.assistance_name, arrayOf()),
                )
            }
            // Kinds 3 and 4 are icons with localized content descriptions. The undo icon is tinted
            // white, and the menu icon black at 60 percent alpha.
            3 -> {
                Icon(
                    painterResource(DrawableResources.ic_undo),
                    localizedString(StringResources.cd_undo, arrayOf()),
                    tint = AppColors.getWhite(),
                )
            }
            4 -> {
                Icon(
                    painterResource(DrawableResources.more_vert),
                    localizedString(StringResources.cd_more_options, arrayOf()),
                    tint = AppColors.getBlack().copy(alpha = 0.6f),
                )
            }
        }
    }

    // Key of a prompt row in an indexed list.
    fun itemKey(index: Int, item: PromptEntity) = item.id
}
