package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import app.extension.ChatPromptEntry
import app.theme3.ThemeExtension
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.extensionManager
import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.app.AppPrefs
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import dev.patrickgold.jetpref.datastore.model.PreferenceData
import dev.patrickgold.jetpref.datastore.model.observeAsState

/**
 * The installed keyboard themes (route settings/theme/manage/{action}): SELECT_DAY / SELECT_NIGHT pick the
 * day or night theme; MANAGE (or an unknown action) offers to delete a theme the user added.
 */
@Composable
fun ThemeManagerScreen(action: ThemeManagerScreenAction?) = FlorisScreen {
    title = stringRes(
        when (action) {
            ThemeManagerScreenAction.SELECT_DAY -> R.string.settings__theme_manager__title_day
            ThemeManagerScreenAction.SELECT_NIGHT -> R.string.settings__theme_manager__title_night
            else -> R.string.settings__theme_manager__title_manage
        }
    )
    previewFieldVisible = true

    val prefsModel = florisPreferenceModel()
    val context = LocalContext.current
    val extensionManager = context.extensionManager().value
    var themes by remember { mutableStateOf(extensionManager.themes.value.orEmpty()) }
    DisposableEffect(extensionManager) {
        val observer = Observer<List<ThemeExtension>> { themes = it }
        extensionManager.themes.observeForever(observer)
        onDispose { extensionManager.themes.removeObserver(observer) }
    }
    var extToDelete by remember { mutableStateOf<ThemeExtension?>(null) }

    content {
        val themeIdPref = if (action == null || action == ThemeManagerScreenAction.MANAGE) null else getThemeIdPref(action, prefsModel)
        val selected = themeIdPref?.observeAsState()?.value
        for (ext in themes) {
            for (component in ext.themes) {
                val name = ChatPromptEntry(ext.meta.id, component.id)
                Row(
                    Modifier.fillMaxWidth().clickable {
                        if (themeIdPref != null) {
                            themeIdPref.set(name, true)
                        } else if (extensionManager.canEdit(ext)) {
                            extToDelete = ext
                        }
                    }.padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (themeIdPref != null) RadioButton(selected = name == selected, onClick = null)
                    Text(component.label, Modifier.padding(start = 8.dp))
                }
            }
        }
        extToDelete?.let { ext ->
            AlertDialog(
                onDismissRequest = { extToDelete = null },
                title = { Text(stringRes(R.string.theme__delete_confirm_title)) },
                text = { Text(context.getString(R.string.theme__delete_confirm_body, ext.meta.title)) },
                confirmButton = {
                    TextButton(onClick = {
                        extensionManager.delete(ext)
                        extToDelete = null
                    }) { Text(stringRes(android.R.string.ok)) }
                },
                dismissButton = {
                    TextButton(onClick = { extToDelete = null }) { Text(stringRes(android.R.string.cancel)) }
                },
            )
        }
    }
}

/** The preference a theme picked for [action] goes to: the day theme (SELECT_DAY) or the night theme (SELECT_NIGHT). */
fun getThemeIdPref(action: ThemeManagerScreenAction, prefs: CachedPreferenceModel<*>): PreferenceData<ChatPromptEntry> {
    val appPrefs = prefs.getValue(null, null) as AppPrefs
    return when (action) {
        ThemeManagerScreenAction.SELECT_DAY -> appPrefs.theme.dayThemeId
        ThemeManagerScreenAction.SELECT_NIGHT -> appPrefs.theme.nightThemeId
        ThemeManagerScreenAction.MANAGE -> throw IllegalArgumentException("no theme preference for $action")
    }
}
