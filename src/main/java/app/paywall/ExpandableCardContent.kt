/*
 * Lays out a padded card body: a title row with a trailing arrow icon, then details that animate
 * in and out with isExpanded. All detail arguments and callbacks are passed straight to
 * ExpandableCardDetails.
 */
package app.paywall

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.changelog.ExpandableCardDetails
import app.theme.AppTextStylesKt

/**
 * Card content with a title row and an arrow; the details are shown while [isExpanded] is set.
 */
@Composable
fun ColumnScope.ExpandableCardContent(
    isExpanded: Boolean,
    title: String,
    description: String,
    isActive: Boolean,
    onActiveClick: () -> Unit,
    isUpdateAvailable: Boolean,
    onUpdateClick: () -> Unit,
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = v0.c_2.A,
        ) {
            // Weight 1f gives the title all the width the icon leaves, which keeps the arrow at
            // the row's end.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = Color.Black,
                fontWeight = j1.t_2.A,
                style = AppTextStylesKt.cardTitleStyle(),
            )
            // The arrow points up while expanded; when collapsed it uses E7.i_2.s(). A null
            // contentDescription leaves the icon unlabelled for accessibility.
            Icon(
                imageVector = if (isExpanded) Icons.Filled.KeyboardArrowUp else E7.i_2.s(),
                contentDescription = null,
                tint = Color(C0.t_2.c.toULong()),
            )
        }

        // Toggling isExpanded animates the details in or out; apart from them, only the arrow
        // changes with it.
        AnimatedVisibility(visible = isExpanded) {
            ExpandableCardDetails(description, isActive, onActiveClick, isUpdateAvailable, onUpdateClick)
        }
    }
}
