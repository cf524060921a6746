/* Stand-in for the jetpref datastore-ui library, which the registry doesn't serve: the preference rows the
 * app calls (PreferenceLayout, PreferenceGroup, Preference, SwitchPreference, ListPreference,
 * listPrefEntries), written from the callers on top of the library's copy in preference/dialog
 * (PrefState = PreferenceUiScope, PrefsScaffold.PrefsSection = group) and the material-ui stand-in. */
package dev.patrickgold.jetpref.datastore.ui

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.RadioButton
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import dev.patrickgold.jetpref.datastore.model.PreferenceData
import dev.patrickgold.jetpref.datastore.model.PreferenceModel
import dev.patrickgold.jetpref.datastore.model.observeAsState
import dev.patrickgold.jetpref.material.ui.JetPrefListItem
import preference.dialog.ListPreferenceComposers
import preference.dialog.PrefState
import preference.dialog.PrefsScaffold.Companion.PrefsSection
import preference.dialog.PrefsScope

/** A condition on preference values (`enabledIf = { prefs.x.isTrue() }`). */
typealias PreferenceDataEvaluator = @Composable PrefsScope.() -> Boolean

/** The root of a preference screen: a column (scrolling if [scrollable]) whose content reads [model]. */
@Composable
fun <T : PreferenceModel> PreferenceLayout(
    model: CachedPreferenceModel<T>,
    modifier: Modifier = Modifier,
    scrollable: Boolean = true,
    iconSpaceReserved: Boolean = true,
    content: @Composable PreferenceUiScope<T>.() -> Unit,
) {
    val prefs by model
    val scroll = if (scrollable) Modifier.verticalScroll(rememberScrollState()) else Modifier
    Column(modifier.then(scroll)) {
        PrefState(prefs, true, { true }, { true }, this).content()
    }
}

/** A titled group of preferences. */
@Composable
fun <T : PreferenceModel> PreferenceUiScope<T>.PreferenceGroup(
    modifier: Modifier = Modifier,
    heading: String? = null,
    enabledIf: PreferenceDataEvaluator = { true },
    visibleIf: PreferenceDataEvaluator = { true },
    content: @Composable PreferenceUiScope<T>.() -> Unit,
) {
    if (!visibleIf(PrefsScope)) return
    PrefsSection(modifier = modifier, enabled = enabled && enabledIf(PrefsScope), title = heading, content = content)
}

@Composable
private fun PreferenceUiScope<*>.isShown(visibleIf: PreferenceDataEvaluator): Boolean =
    itemHeader(PrefsScope) && visibleIf(PrefsScope)

@Composable
private fun PrefIcon(@DrawableRes icon: Int?): (@Composable () -> Unit)? =
    icon?.let { res -> { Icon(painterResource(res), contentDescription = null) } }

/** A clickable row with a title and an optional subtitle. */
@Composable
fun <T : PreferenceModel> PreferenceUiScope<T>.Preference(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    title: String,
    subtitle: String? = null,
    enabledIf: PreferenceDataEvaluator = { true },
    visibleIf: PreferenceDataEvaluator = { true },
    onClick: (() -> Unit)? = null,
) {
    if (!isShown(visibleIf)) return
    val isEnabled = enabled && enabledIf(PrefsScope)
    JetPrefListItem(
        modifier = modifier.clickable(enabled = isEnabled && onClick != null) { onClick?.invoke() },
        icon = PrefIcon(icon),
        text = title,
        secondaryText = subtitle,
        enabled = isEnabled,
    )
}

/** A row with a switch bound to [pref]. */
@Composable
fun <T : PreferenceModel> PreferenceUiScope<T>.SwitchPreference(
    pref: PreferenceData<Boolean>,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    title: String,
    subtitle: String? = null,
    enabledIf: PreferenceDataEvaluator = { true },
    visibleIf: PreferenceDataEvaluator = { true },
) {
    if (!isShown(visibleIf)) return
    val value by pref.observeAsState()
    val isEnabled = enabled && enabledIf(PrefsScope)
    JetPrefListItem(
        modifier = modifier.clickable(enabled = isEnabled) { pref.set(!value) },
        icon = PrefIcon(icon),
        text = title,
        secondaryText = subtitle,
        enabled = isEnabled,
        trailing = { Switch(checked = value, onCheckedChange = null, enabled = isEnabled) },
    )
}

/** A row showing [pref]'s entry label; a click opens a dialog to pick one of [listPrefEntries]. */
@Composable
fun <T : PreferenceModel, V : Any> PreferenceUiScope<T>.ListPreference(
    pref: PreferenceData<V>,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    title: String,
    listPrefEntries: List<ListPreferenceEntry<V>>,
    enabledIf: PreferenceDataEvaluator = { true },
    visibleIf: PreferenceDataEvaluator = { true },
) {
    if (!isShown(visibleIf)) return
    val value by pref.observeAsState()
    val isEnabled = enabled && enabledIf(PrefsScope)
    var dialogOpen by remember { mutableStateOf(false) }
    JetPrefListItem(
        modifier = modifier.clickable(enabled = isEnabled) { dialogOpen = true },
        icon = PrefIcon(icon),
        text = title,
        secondaryText = listPrefEntries.firstOrNull { it.key == value }?.label,
        enabled = isEnabled,
    )
    if (dialogOpen) {
        AlertDialog(
            onDismissRequest = { dialogOpen = false },
            title = { Text(title) },
            text = {
                Column {
                    for (entry in listPrefEntries) {
                        val selected = entry.key == value
                        val select = { pref.set(entry.key); dialogOpen = false }
                        androidx.compose.foundation.layout.Row(
                            Modifier.fillMaxWidth().selectable(selected = selected, onClick = select).padding(vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            RadioButton(selected = selected, onClick = select)
                            Column(Modifier.padding(start = 8.dp)) {
                                entry.labelComposer(entry.label)
                                if (entry.description.isNotEmpty() && (selected || !entry.showDescriptionOnlyIfSelected)) {
                                    entry.descriptionComposer(entry.description)
                                }
                            }
                        }
                    }
                }
            },
            confirmButton = {},
            dismissButton = { TextButton(onClick = { dialogOpen = false }) { Text(LocalContext.current.getString(android.R.string.cancel)) } },
        )
    }
}

/** Collects the entries of a list preference. */
class ListPrefEntriesScope<V : Any>(private val context: Context) {
    internal val entries = ArrayList<ListPreferenceEntry<V>>()

    fun add(key: V, label: String) {
        entries += ListPreferenceEntry(key, label, ListPreferenceComposers.ENTRY_LABEL_COMPOSER, "", ListPreferenceComposers.NO_DESCRIPTION_COMPOSER, false)
    }

    fun add(key: V, @StringRes label: Int) = add(key, context.getString(label))

    fun add(key: V, label: String, description: String, showDescriptionOnlyIfSelected: Boolean = true) {
        entries += ListPreferenceEntry(
            key, label, ListPreferenceComposers.ENTRY_DETAILED_LABEL_COMPOSER,
            description, ListPreferenceComposers.ENTRY_DESCRIPTION_COMPOSER, showDescriptionOnlyIfSelected,
        )
    }
}

/** `listPrefEntries { add(key, R.string.label) ... }` */
@Composable
fun <V : Any> listPrefEntries(block: @Composable ListPrefEntriesScope<V>.() -> Unit): List<ListPreferenceEntry<V>> {
    val scope = ListPrefEntriesScope<V>(LocalContext.current)
    scope.block()
    return scope.entries
}
