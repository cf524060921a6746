/*
 * Chooses a paywall button label from an integer code: 0 shows the sign-up text, 1 the
 * contact-support text in the support style, and 2 shows a timeline instead of text.
 */
package app.paywall

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTextStylesKt
import app.theme.StringResources
import app.theme.ThemeColors
import androidx.compose.material3.Text as Material3Text

/**
 * Button labels of the paywall and the animated trial section, picked by [buttonActionType].
 */
@Composable
fun ButtonLabelContent(buttonActionType: Int) {
    // Codes outside 0 to 2, negatives included, fall to else, which reuses the code 1 string with
    // a fixed color and the generic label style.
    when (buttonActionType) {
        0 ->
            Material3Text(
                text = stringResource(StringResources.sign_up),
                style = AppTextStylesKt.signUpButtonStyle().copy(color = AppColors.signUpLabelColor()),
            )

        1 ->
            Material3Text(
                text = stringResource(StringResources.contact_support),
                style = AppTextStylesKt.supportButtonStyle().copy(color = ThemeColors.supportLabelColor()),
            )

        // Code 2 draws no label; the full-width column adds 16 dp of top space around
        // TrialTimeline.
        2 -> {
            Column(
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                horizontalAlignment = v0.c_2.D,
            ) {
                TrialTimeline()
            }
        }

        else ->
            Text(
                text = stringResource(StringResources.contact_support),
                color = Color(C0.t_2.e.toULong()),
                style = AppTextStylesKt.buttonLabelStyle(),
            )
    }
}
