/*
 * Renders a survey option's content as one horizontal row: an optional icon whose tint depends on
 * the selection state, then the option label filling the rest of the width. The class holds the
 * icon, the selection flag and the label, and its invoke operator emits the row when it is called
 * with a RowScope.
 */
package com.syrono.ai.keyboard.app.survey

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.app.apptheme.PURPLE_600
import com.syrono.ai.keyboard.app.apptheme.white

class OptionCardButtonContent(
    private val icon: ImageVector?,
    private val isSelected: Boolean,
    private val option: String
) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When icon is null, both the icon and its 12.dp spacer are skipped, so the label
            // starts at the row's start edge.
            icon?.let {
                Icon(
                    imageVector = it,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = if (isSelected) white else PURPLE_600
                )

                Spacer(modifier = Modifier.width(12.dp))
            }
            Text(
                modifier = Modifier.weight(1f),
                text = option,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}
