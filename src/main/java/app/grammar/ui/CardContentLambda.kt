/*
 * Draws one card row inside a Column. The row holds a 48 dp circular badge with a faint gradient
 * behind a 24 dp icon, then a title with a dimmer description stacked beside it. The icon, title
 * and description are fixed when the object is built, so the same instance renders the same
 * content on every recomposition. The badge and the text column share the row's width through
 * fixed sizes and a weight.
 */
package app.grammar.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.*

class CardContentLambda(
    private val iconRes: Int,
    private val title: String,
    private val description: String
) {
    // Needs a ColumnScope receiver, so it can only be called from inside a Column's content
    // lambda; the row it emits fills the column's width.
    @Composable
    operator fun ColumnScope.invoke() {
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The gradient runs from 10% to 20% opacity of one colour, so the badge is only a
            // light tint. The clip comes before the background, so the gradient is painted only
            // inside the circle.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                AppColors.primaryVariant.copy(alpha = 0.1f),
                                AppColors.primaryVariant.copy(alpha = 0.2f)
                            )
                        )
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Color.Unspecified leaves the drawable's own colours untinted, and the title
                // doubles as the icon's accessibility label.
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = title,
                    modifier = Modifier.size(24.dp),
                    tint = Color.Unspecified
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
            // weight(1f) gives the text column all the width left after the badge and spacer, so
            // long text wraps instead of pushing the row wider.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = title,
                    style = cardTitleTextStyle().copy(
                        color = MaterialTheme.colorScheme.onSurface
                    )
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The same onSurface colour at 60% alpha makes the description read as secondary
                // to the title.
                Text(
                    text = description,
                    style = cardBodyTextStyle().copy(
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                    )
                )
            }
        }
    }
}
