/*
 * Renders an API key notice in one of two layouts chosen by the integer kind: kind 0 draws an
 * inline icon and label, and any other kind hands off to ApiKeyStatusContent. Callers build an
 * instance and invoke it from a composable, passing a scope.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import apikey.ApiKeyStatusContent
import com.syrono.ai.keyboard.R
import app.theme.AppColors
import theme.AppTypography

internal class ApiKeyNoticeContent(
    private val apiKeyMessage: String,
    private val label: String,
    private val kind: Int
) {
    @Composable
    operator fun invoke(scope: Any?) {
        when (kind) {
    0 -> {
        // The diamond icon appears only when the message differs from the localized
        // no_api_key_found text, so the comparison follows the current locale; the label is drawn
        // in both cases.
        if (apiKeyMessage != stringResource(
                R.string.no_api_key_found
            )
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_diamond),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = AppColors.white
            )
        }

        Text(
            text = label,
            modifier = Modifier.padding(start = 4.dp),
            color = AppColors.white,
            style = AppTypography.buttonText
        )
    }
    else -> {
        // The cast throws ClassCastException when scope is null or of any other type, so this
        // branch needs an AnimatedVisibilityScope.
        ApiKeyStatusContent(apiKeyMessage, label, scope as AnimatedVisibilityScope)
    }
}
    }
}
