package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dialogs.DialogIcons
import navigation.NavigationIcons
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cd_back
import app.theme.AppColors

/**
 * Small lambdas; [kind] selects the back icon, the close icon,
 * or a label mapper that returns the label unchanged.
 */
class NavIconLambda(private val kind: Int) {
    @Composable
    operator fun invoke() {
        // Kinds other than 0 and 1 draw nothing.
        when (kind) {
            0 -> {
                val icon = NavigationIcons.back
                // The back icon's description comes from a string resource, while the close icon
                // uses a fixed literal.
                val label = stringResource(Res.string.cd_back)
                Icon(
                    imageVector = icon,
                    contentDescription = label,
                    modifier = Modifier.size(24.dp),
                    tint = AppColors.purple700,
                )
            }
            1 -> {
                val icon = DialogIcons.close
                Icon(
                    imageVector = icon,
                    contentDescription = "Close",
                    modifier = Modifier.size(20.dp),
                    tint = AppColors.grey500,
                )
            }
        }
    }

    /**
     * The index is ignored and the label is returned unchanged.
     */
    operator fun invoke(index: Int, s: String): String = s
}
