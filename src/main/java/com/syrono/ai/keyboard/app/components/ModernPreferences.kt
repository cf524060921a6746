package com.syrono.ai.keyboard.app.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.grey700
import com.syrono.ai.keyboard.app.home.typing.IOSSwitch
import dev.patrickgold.jetpref.datastore.model.PreferenceData
import dev.patrickgold.jetpref.datastore.model.observeAsState
import dev.patrickgold.jetpref.datastore.ui.ListPreferenceEntry

/**
 * A settings card with an optional icon badge, [title], [summary] and an IOSSwitch bound to
 * [data]; tapping the card or the switch writes the new value. [searchTag] tags the card.
 */
@Composable
fun ModernSwitchPreference(
    data: PreferenceData<Boolean>,
    title: String,
    summary: String? = null,
    @DrawableRes icon: Int? = null,
    searchTag: String = "",
    enabledIf: Boolean = true,
) {
    val checked by data.observeAsState()
    ModernPreferenceCard(searchTag, enabledIf, onClick = { data.set(!checked) }) {
        ModernPreferenceIcon(icon, enabledIf)
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = MaterialTheme.typography.titleMedium, color = if (enabledIf) black else grey700)
            if (summary != null) {
                Spacer(Modifier.height(4.dp))
                Text(text = summary, style = MaterialTheme.typography.bodySmall, color = grey700)
            }
        }
        Spacer(Modifier.width(12.dp))
        IOSSwitch(checked = checked, onCheckedChange = { if (enabledIf) data.set(it) })
    }
}

/**
 * A settings card showing [title] and the label of [data]'s entry (ModernListPreferenceContent);
 * tapping it opens a dialog listing [listEntries], and picking one stores its key.
 */
@Composable
fun <V : Any> ModernListPreference(
    data: PreferenceData<V>,
    title: String,
    @DrawableRes icon: Int? = null,
    listEntries: List<ListPreferenceEntry<V>>,
    searchTag: String = "",
    enabledIf: Boolean = true,
) {
    val value by data.observeAsState()
    val dialogOpen = remember { mutableStateOf(false) }
    // ModernListPreferenceContent reads the value through a state; a new value gives a new state.
    val shownValue = remember(value) { mutableStateOf<Any?>(value) }
    @Suppress("UNCHECKED_CAST")
    val entries = listEntries as List<ListPreferenceEntry<Any>>
    Card(
        modifier = Modifier.fillMaxWidth().testTag(searchTag).clickable(enabled = enabledIf) { dialogOpen.value = true },
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        ModernListPreferenceContent(icon, enabledIf, title, entries, shownValue)(this)
    }
    if (dialogOpen.value) {
        AlertDialog(
            onDismissRequest = { dialogOpen.value = false },
            title = { Text(title) },
            text = {
                // The list scrolls: the gesture lists hold more entries than a dialog's height.
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    for (entry in listEntries) {
                        val selected = entry.key == value
                        val select = { data.set(entry.key); dialogOpen.value = false }
                        Row(
                            Modifier.fillMaxWidth().selectable(selected = selected, onClick = select).padding(vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            RadioButton(selected = selected, onClick = select)
                            Text(entry.label, modifier = Modifier.padding(start = 8.dp))
                        }
                    }
                }
            },
            confirmButton = {},
            dismissButton = {
                TextButton(onClick = { dialogOpen.value = false }) { Text(stringResource(android.R.string.cancel)) }
            },
        )
    }
}

@Composable
private fun ModernPreferenceCard(
    searchTag: String,
    enabled: Boolean,
    onClick: () -> Unit,
    content: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth().testTag(searchTag).clickable(enabled = enabled, onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 18.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }
}

/** The round icon badge of ModernListPreferenceContent; nothing without an icon. */
@Composable
private fun ModernPreferenceIcon(@DrawableRes icon: Int?, enabled: Boolean) {
    if (icon == null) return
    Box(
        modifier = Modifier.size(40.dp).clip(CircleShape).background(color = PRIMARY_COLOR.copy(alpha = 0.15f)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            modifier = Modifier.size(22.dp),
            painter = painterResource(icon),
            contentDescription = null,
            tint = if (enabled) PRIMARY_COLOR else grey700,
        )
    }
    Spacer(Modifier.width(16.dp))
}
