/*
 * Lays out a tinted icon and a text label in one padded, centered row. Selection turns both the
 * icon tint and the text color white. Otherwise the icon takes the caller's color and the text
 * takes the theme's primary color.
 */
package app.keyboard.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors

// CardContent renders an icon beside its caption label.
@Composable
fun CardContent(icon: Int, isSelected: Boolean, iconColor: Color, label: String) {
    Row(
        modifier = Modifier.padding(8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description, so accessibility services read only the label. The
        // 4.dp start padding comes after the 22.dp size, so it shrinks the drawn icon to 18.dp
        // wide.
        Icon(
            painter = painterResource(id = icon), contentDescription = null,
            modifier = Modifier.size(22.dp).padding(start = 4.dp),
            tint = if (isSelected) AppColors.white else iconColor
        )
        Text(
            text = label,
            modifier = Modifier.padding(start = 4.dp),
            style = MaterialTheme.typography.bodySmall.copy(
                color = if (isSelected) AppColors.white else AppColors.primaryColor,
                fontWeight = FontWeight.Medium
            )
        )
    }
}
