/*
 * Provides a composable lambda object whose integer kind, fixed at construction, picks what
 * invoke() draws. Kind 0 draws a 24dp purple back arrow with a localized content description, and
 * kind 1 draws a 20dp grey close icon. A second, two-argument invoke returns its string.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.res.stringResource
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PURPLE_700
import com.syrono.ai.keyboard.app.apptheme.grey500

/**
 * Small lambdas; [kind] selects the back icon, the close icon,
 * or a label mapper that returns the label unchanged.
 */
class NavIconLambda(private val kind: Int) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Only kinds 0 and 1 draw anything, and any other kind composes nothing.
        when (kind) {
            0 -> {
                val icon = Icons.AutoMirrored.Filled.ArrowBack
                val label = stringResource(R.string.cd_back)
                Icon(
                    imageVector = icon,
                    contentDescription = label,
                    modifier = Modifier.size(24.dp),
                    tint = PURPLE_700,
                )
            }
            1 -> {
                val icon = Icons.Filled.Close
                Icon(
                    imageVector = icon,
                    contentDescription = "Close",
                    modifier = Modifier.size(20.dp),
                    tint = grey500,
                )
            }
        }
    }

    /**
     * Ignores both index and kind and returns s as given, so invoke(3, "Dark") yields "Dark".
     */
    operator fun invoke(index: Int, s: String): String = s
}
