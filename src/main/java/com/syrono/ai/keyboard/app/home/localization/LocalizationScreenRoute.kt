package com.syrono.ai.keyboard.app.home.localization

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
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
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.keyboardManager
import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.subtypeManager

/**
 * Settings > Localization (route settings/localization): the user's keyboard languages (subtypes).
 * A row opens the subtype editor, its delete button removes the subtype; the add button opens a
 * sheet that searches the built-in presets and adds the one tapped, or opens the editor for a new one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LocalizationScreen() = FlorisScreen {
    title = stringRes(R.string.settings__localization__title)
    scrollable = false

    val navController = LocalNavController.current
    val context = LocalContext.current
    val subtypeManager by context.subtypeManager()
    val keyboardManager by context.keyboardManager()
    val subtypes by subtypeManager.subtypesFlow.collectAsState()
    val presets by keyboardManager.resources.subtypePresets.collectAsState()
    var showAddSheet by remember { mutableStateOf(false) }

    floatingActionButton {
        ExtendedFloatingActionButton(onClick = { showAddSheet = true }) {
            `lambda$801764132`(this, currentComposer, 0)
        }
    }

    content {
        LazyColumn(Modifier.fillMaxSize()) {
            item {
                Card(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                    if (subtypes.isEmpty()) {
                        `_lambda$_1328295628`(this, currentComposer, 0)
                    } else {
                        `lambda$1712324029`(this, currentComposer, 0)
                    }
                }
            }
            item { `lambda$1687313760`(this, currentComposer, 0) }
            items(subtypes, key = { it.id }) { subtype ->
                ListItem(
                    headlineContent = { Text(subtype.primaryLocale.displayName()) },
                    supportingContent = { Text(subtype.layoutMap.characters.componentId) },
                    trailingContent = {
                        IconButton(onClick = { subtypeManager.removeSubtype(subtype) }) {
                            `lambda$712480167`(currentComposer, 0)
                        }
                    },
                    modifier = Modifier.clickable {
                        navController.navigate("settings/localization/subtype/edit/${subtype.id}")
                    },
                )
            }
            item { `lambda$1433711575`(this, currentComposer, 0) }
        }
    }

    if (showAddSheet) {
        ModalBottomSheet(
            onDismissRequest = { showAddSheet = false },
            dragHandle = { `lambda$1976370406`(currentComposer, 0) },
        ) {
            var query by remember { mutableStateOf("") }
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                placeholder = { `lambda$2109402897`(currentComposer, 0) },
                leadingIcon = { `lambda$1694355312`(currentComposer, 0) },
                trailingIcon = {
                    if (query.isNotEmpty()) {
                        IconButton(onClick = { query = "" }) { `lambda$589441751`(currentComposer, 0) }
                    }
                },
                singleLine = true,
            )
            val shown = presets.filter {
                query.isBlank() || it.locale.displayName().contains(query.trim(), ignoreCase = true) ||
                    it.locale.languageTag().startsWith(query.trim(), ignoreCase = true)
            }
            LazyColumn {
                item {
                    ListItem(
                        headlineContent = { Text(stringRes(R.string.settings__localization__language_add_title)) },
                        modifier = Modifier.clickable {
                            showAddSheet = false
                            navController.navigate("settings/localization/subtype/add")
                        },
                    )
                }
                items(shown) { preset ->
                    ListItem(
                        headlineContent = { Text(preset.locale.displayName()) },
                        supportingContent = { Text(preset.layoutMap.characters.componentId) },
                        modifier = Modifier.clickable {
                            subtypeManager.addSubtype(preset.toSubtype())
                            showAddSheet = false
                        },
                    )
                }
            }
        }
    }
}
