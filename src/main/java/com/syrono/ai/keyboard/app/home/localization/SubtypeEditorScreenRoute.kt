package com.syrono.ai.keyboard.app.home.localization

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.pointers.LanguageTag
import app.subtype.Subtype
import app.subtype.SubtypePreset
import app.subtype.toPreset
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.keyboardManager
import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.subtypeManager

/**
 * Adds a subtype ([id] null, route settings/localization/subtype/add) or edits the one with [id]
 * (route settings/localization/subtype/edit/{id}). The user picks one of the built-in presets (those
 * of the subtype's language first, all of them after "view all") and may choose another locale on the
 * select-locale screen, which then replaces the preset's; saving adds it as a new subtype,
 * or replaces the edited one keeping its id and secondary locales (an id no longer listed saves
 * nothing). Adding a subtype that is already listed keeps the screen open with the "already exists"
 * error; saving with nothing picked shows the "no value" error. The delete action removes the
 * edited subtype.
 */
@Composable
fun SubtypeEditorScreen(id: Long?) = FlorisScreen {
    title = stringRes(if (id == null) R.string.settings__localization__language_add_title else R.string.action__edit)

    val navController = LocalNavController.current
    val context = LocalContext.current
    val subtypeManager by context.subtypeManager()
    val keyboardManager by context.keyboardManager()
    val subtypes by subtypeManager.subtypesFlow.collectAsState()
    val presets by keyboardManager.resources.subtypePresets.collectAsState()
    val edited = id?.let { subtypeId -> subtypes.find { it.id == subtypeId } }
    var picked by remember(edited) { mutableStateOf<SubtypePreset?>(edited?.toPreset()) }
    var showAllPresets by remember { mutableStateOf(false) }
    var errorId by remember { mutableStateOf<Int?>(null) }
    val chosenLocale = remember { navController.currentBackStackEntry }?.savedStateHandle
        ?.get<String>(SelectLocaleScreenResultTag)?.let { LanguageTag.fromTag(it) }

    if (edited != null) {
        actions {
            androidx.compose.material.IconButton(onClick = {
                subtypeManager.removeSubtype(edited)
                navController.popBackStack()
            }) {
                `lambda$2030718030`(currentComposer, 0)
            }
        }
    }

    content {
        val shownLocale = chosenLocale ?: picked?.locale
        ListItem(
            headlineContent = { Text(stringRes(R.string.settings__localization__subtype_select_locale)) },
            supportingContent = { Text(shownLocale?.displayName().orEmpty()) },
            modifier = Modifier.clickable { navController.navigate("settings/localization/select-locale") },
        )
        val language = shownLocale?.language
        val shown = if (showAllPresets || language == null) presets else presets.filter { it.locale.language == language }
        for (preset in shown) {
            ListItem(
                headlineContent = { Text(preset.locale.displayName()) },
                supportingContent = { Text(preset.layoutMap.characters.componentId) },
                leadingContent = { RadioButton(selected = preset == picked, onClick = { picked = preset }) },
                modifier = Modifier.clickable { picked = preset },
            )
        }
        if (!showAllPresets) {
            TextButton(onClick = { showAllPresets = true }) {
                `lambda$1922268178`(this, currentComposer, 0)
            }
        }
        errorId?.let {
            Text(stringRes(it), Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error)
        }
        Button(
            onClick = {
                val preset = picked?.run { copy(locale = chosenLocale ?: locale) }
                when {
                    preset == null -> errorId = R.string.settings__localization__subtype_error_fields_no_value
                    // An id no longer in the list persists nothing; the screen still closes.
                    id != null -> {
                        edited?.let {
                            subtypeManager.modifySubtypeWithSameId(
                                Subtype(
                                    it.id, preset.locale, it.secondaryLocales, preset.nlpProviders, preset.composer,
                                    preset.currencySet, preset.punctuationRule, preset.popupMapping, preset.layoutMap,
                                ),
                            )
                        }
                        navController.popBackStack()
                    }
                    !subtypeManager.addSubtype(preset.toSubtype()) ->
                        errorId = R.string.settings__localization__subtype_error_already_exists
                    else -> navController.popBackStack()
                }
            },
            modifier = Modifier.padding(16.dp),
        ) {
            Text(stringRes(R.string.action__save))
        }
    }
}
