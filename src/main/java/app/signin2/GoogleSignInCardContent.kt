/*
 * Draws a full-width row with a rounded gradient background inside a column. What the row holds
 * depends on showProgress, which is fixed when the object is built. When it is true the row holds
 * a 24dp spinner in progressColor. Otherwise it holds the Google icon, a label in textColor and a
 * trailing gap. To move between the two looks, a new instance with a different showProgress is
 * needed.
 */
package app.signin2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import app.theme.AppColors
import app.theme.appTextStyle
import app.backup.DrawableIds
import res.StringResources

/**
 * Content of the "continue with Google" card: a progress indicator while busy, otherwise the Google icon and label.
 */
class GoogleSignInCardContent(
    private val progressColor: Color,
    private val textColor: Color,
    private val showProgress: Boolean
) {
    @Composable
    fun ColumnScope.Content() {
        // Background comes before fillMaxWidth and padding, so the gradient fills the whole width
        // including the 16dp inset. RoundedCornerShape(12) takes an Int, which means 12 percent of
        // the shorter side, so the corners scale with the row's height.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .background(
                    brush = AppColors.buttonGradiant,
                    shape = RoundedCornerShape(12)
                )
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            if (showProgress) {
                // The spinner is the same 24dp as the icon, so the row keeps its height when it
                // switches between states.
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = progressColor
                )
            } else {
                // Google icon on left
                Image(
                    painter = painterResource(DrawableIds.ic_google_icon),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp)
                )

                // The style is appTextStyle with only its color replaced by textColor.
                Text(
                    text = stringResource(StringResources.continue_with_google),
                    modifier = Modifier.padding(start = 16.dp),
                    style = appTextStyle().copy(color = textColor)
                )

                // This 30dp gap is part of the centred group, so the icon and label sit 15dp left
                // of the row's exact centre.
                Spacer(
                    modifier = Modifier.width(30.dp)
                )
            }
        }
    }
}
