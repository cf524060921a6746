/*
 * Draws one row of a list preference: an optional tinted icon in a circle, the title, the label of
 * the currently selected entry, and a trailing forward arrow. The class is itself a composable
 * taking a ColumnScope, so an instance can be passed wherever such a content lambda is expected.
 * Each composition reads listPrefValue, so the shown label follows changes to that state. Here
 * enabledIf changes only colours and alpha, and no click handling is attached to the row.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.grey700
import dev.patrickgold.jetpref.datastore.ui.ListPreferenceEntry

/**
 * Entries are matched to listPrefValue.value by key equality (==), so keys must be of the same
 * type and value as the stored preference value for a label to be found.
 */
class ModernListPreferenceContent(
    private val iconId: Int?,
    private val enabledIf: Boolean,
    private val title: String,
    private val entries: List<ListPreferenceEntry<Any>>,
    private val listPrefValue: MutableState<Any?>
): @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        
    // Runs the body with the caller's ColumnScope as receiver, so the Row is emitted as a child of
    // that column.
    with(columnScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and its 16 dp spacer appear only when iconId is non-null; without them the
            // text column starts right at the row's 20 dp horizontal padding.
            if (iconId != null) {
                // A 40 dp circle filled with the primary colour at 15% alpha holds a 22 dp icon,
                // leaving a 9 dp ring on each side ((40 - 22) / 2).
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(color = PRIMARY_COLOR.copy(alpha = 0.15f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        modifier = Modifier.size(22.dp),
                        painter = painterResource(iconId),
                        contentDescription = null,
                        tint = if (enabledIf) PRIMARY_COLOR else grey700
                    )
                }
                Spacer(Modifier.width(16.dp))
            }
            // weight(1f) gives the text column all width left over after the icon and the arrow,
            // which pushes the arrow to the row's end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title is black when enabled and grey700 when disabled, matching the icon
                // tint switch.
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleLarge,
                    color = if (enabledIf) black else grey700
                )
                Spacer(Modifier.height(4.dp))
                // Label of the entry matching the current value, or a marker when none matches
                Text(
                    text = entries.firstOrNull { it.key == listPrefValue.value }?.label
                        ?: "!! invalid !!",
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = if (enabledIf) grey700 else grey700.copy(alpha = 0.6f)
                    )
                )
            }
            // The trailing arrow has a null contentDescription, so accessibility services skip it;
            // when disabled it fades to grey700 at 60% alpha.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                modifier = Modifier.size(22.dp),
                contentDescription = null,
                tint = if (enabledIf) PRIMARY_COLOR else grey700.copy(alpha = 0.6f)
            )
        }
    }
    }
}
