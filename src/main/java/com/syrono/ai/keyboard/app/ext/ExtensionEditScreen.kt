package com.syrono.ai.keyboard.app.ext

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.theme3.ThemeExtension
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.extensionManager
import com.syrono.ai.keyboard.ime.theme.ThemeExtensionComponentImpl
import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.lib.ext.ExtensionManager
import com.syrono.ai.keyboard.lib.ext.ExtensionMeta
import com.syrono.ai.keyboard.lib.kotlin.curlyFormat

/** The serial type a create route names for a new theme extension (ext/edit/null?create=ime.extension.theme). */
private const val THEME_SERIAL_TYPE = "ime.extension.theme"

/** Extension ids are dotted lowercase names, e.g. "org.example.themes". */
private val EXTENSION_ID_REGEX = """^[a-z][a-z0-9_]*(\.[a-z0-9_]+)*$""".toRegex()

/** The "some metadata fields are not valid" message, the tree's own composable lambda. */
private val invalidMetadataMessage =
    composableLambdaInstance(2037523630, false, `ComposableSingletons$ExtensionEditScreenKt$lambda$2037523630$1`.INSTANCE)

/**
 * Route ext/edit/{id}?create={serial_type}: edits the user's theme extension [id], or with
 * [createSerialType] "ime.extension.theme" creates a new one: its metadata and its themes, each new
 * theme made from empty or from an installed one (CreateFrom).
 */
@Composable
fun ExtensionEditScreen(id: String, createSerialType: String?) {
    val extensionManager by LocalContext.current.extensionManager()
    val installed = rememberThemeExtensions(extensionManager)
    val extension = installed.find { it.meta.id == id }
    when {
        extension != null && extensionManager.canEdit(extension) -> EditScreen(extension, installed, extensionManager)
        extension == null && createSerialType == THEME_SERIAL_TYPE -> EditScreen(null, installed, extensionManager)
        else -> ExtensionNotFoundScreen(id)
    }
}

/** Shows [invalidMetadataMessage] in a group of its own, so that showing or hiding it keeps the slots after it in place. */
@Composable
private fun InvalidMetadataMessage() {
    invalidMetadataMessage.invoke(currentComposer, 0)
}

/** A line of text that Java composable lambdas of the editor can show. */
@Composable
fun ExtensionEditorMessage(text: String) {
    Text(text, style = MaterialTheme.typography.body2, color = MaterialTheme.colors.error)
}

@Composable
private fun EditScreen(extension: ThemeExtension?, installed: List<ThemeExtension>, extensionManager: ExtensionManager) = FlorisScreen {
    title = stringRes(if (extension == null) R.string.ext__editor__title_create_theme else R.string.ext__editor__title_edit_theme)
    val navController = LocalNavController.current
    val context = LocalContext.current
    var metaId by rememberSaveable { mutableStateOf(extension?.meta?.id ?: "") }
    var metaTitle by rememberSaveable { mutableStateOf(extension?.meta?.title ?: "") }
    var metaDescription by rememberSaveable { mutableStateOf(extension?.meta?.description ?: "") }
    val components = remember { mutableStateListOf<ThemeExtensionComponentImpl>().apply { extension?.themes?.let { addAll(it) } } }
    // Files that new themes copied from another extension still need: component id to (extension id, path).
    val filesToCopy = remember { mutableStateMapOf<String, Pair<String, String>>() }
    val isMetaValid = EXTENSION_ID_REGEX.matches(metaId) && metaTitle.isNotBlank() &&
        (extension != null || installed.none { it.meta.id == metaId })

    content {
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                stringRes(if (isMetaValid) R.string.ext__editor__metadata__title else R.string.ext__editor__metadata__title_invalid),
                style = MaterialTheme.typography.subtitle1,
            )
            if (!isMetaValid) {
                InvalidMetadataMessage()
            }
            OutlinedTextField(
                value = metaId, onValueChange = { metaId = it.trim() }, enabled = extension == null,
                label = { Text(stringRes(R.string.ext__meta__id)) }, singleLine = true, modifier = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = metaTitle, onValueChange = { metaTitle = it },
                label = { Text(stringRes(R.string.ext__meta__label)) }, singleLine = true, modifier = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = metaDescription, onValueChange = { metaDescription = it },
                label = { Text(stringRes(R.string.ext__meta__description)) }, modifier = Modifier.fillMaxWidth(),
            )
            Text(stringRes(R.string.ext__meta__components_theme), style = MaterialTheme.typography.subtitle1)
            if (components.isEmpty()) {
                ExtensionComponentNoneFoundView()
            }
            for (component in components) {
                Text("${component.label} (${component.id})", style = MaterialTheme.typography.body2)
            }
            CreateComponentSection(installed, components.map { it.id }.toSet()) { component, file ->
                components.add(component)
                if (file != null) filesToCopy[component.id] = file
            }
        }
    }

    bottomBar {
        Row(modifier = Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = { navController.popBackStack() }) { Text(stringRes(R.string.action__cancel)) }
            TextButton(enabled = isMetaValid, onClick = {
                runCatching {
                    val meta = (extension?.meta ?: ExtensionMeta(metaId))
                        .copy(id = metaId, title = metaTitle, description = metaDescription.ifBlank { null })
                    for ((sourceId, path) in filesToCopy.values) {
                        ExtensionFiles.copyFile(context, extensionManager, sourceId, path, metaId)
                    }
                    ExtensionFiles.save(extensionManager, ThemeExtension(meta, extension?.dependencies, components.toList()))
                }.onSuccess {
                    navController.popBackStack()
                }.onFailure {
                    Toast.makeText(context, context.getString(R.string.error__snackbar_message)
                        .curlyFormat("error_message" to it.localizedMessage), Toast.LENGTH_LONG).show()
                }
            }) { Text(stringRes(R.string.action__save)) }
        }
    }
}

/**
 * Makes a new theme for the extension being edited: from empty (id, label and authors all given) or
 * from an installed theme (one selected), as CreateFrom says; an id the extension already has is refused.
 */
@Composable
private fun CreateComponentSection(
    installed: List<ThemeExtension>,
    takenIds: Set<String>,
    onCreate: (ThemeExtensionComponentImpl, Pair<String, String>?) -> Unit,
) {
    var createFrom by rememberSaveable { mutableStateOf(CreateFrom.EXISTING) }
    var newId by rememberSaveable { mutableStateOf("") }
    var newLabel by rememberSaveable { mutableStateOf("") }
    var newAuthors by rememberSaveable { mutableStateOf("") }
    var selected by remember { mutableStateOf<Pair<ThemeExtension, ThemeExtensionComponentImpl>?>(null) }

    Text(stringRes(R.string.ext__editor__create_component__title_theme), style = MaterialTheme.typography.subtitle1)
    for (from in CreateFrom.getEntries()) {
        Row(modifier = Modifier.selectable(createFrom == from) { createFrom = from }, verticalAlignment = Alignment.CenterVertically) {
            RadioButton(selected = createFrom == from, onClick = null)
            Text(stringRes(if (from == CreateFrom.EMPTY) R.string.ext__editor__create_component__from_empty else R.string.ext__editor__create_component__from_existing))
        }
    }
    val isCreateEnabled = when (createFrom) {
        CreateFrom.EMPTY -> !(newId.isBlank() || newLabel.isBlank() || newAuthors.isBlank()) && newId.trim() !in takenIds
        CreateFrom.EXISTING -> selected.let { it != null && it.second.id !in takenIds }
    }
    when (createFrom) {
        CreateFrom.EMPTY -> {
            Text(stringRes(R.string.ext__editor__create_component__from_empty_warning), style = MaterialTheme.typography.caption)
            OutlinedTextField(newId, { newId = it }, label = { Text(stringRes(R.string.ext__meta__id)) }, singleLine = true, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(newLabel, { newLabel = it }, label = { Text(stringRes(R.string.ext__meta__label)) }, singleLine = true, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(newAuthors, { newAuthors = it }, label = { Text(stringRes(R.string.ext__meta__authors)) }, singleLine = true, modifier = Modifier.fillMaxWidth())
        }
        CreateFrom.EXISTING -> {
            for (ext in installed) {
                for (theme in ext.themes) {
                    val isSelected = selected?.first == ext && selected?.second == theme
                    Row(modifier = Modifier.selectable(isSelected) { selected = ext to theme }, verticalAlignment = Alignment.CenterVertically) {
                        RadioButton(selected = isSelected, onClick = null)
                        Text("${theme.label} (${ext.meta.title})")
                    }
                }
            }
        }
    }
    TextButton(enabled = isCreateEnabled, onClick = {
        when (createFrom) {
            CreateFrom.EMPTY -> onCreate(
                ThemeExtensionComponentImpl(newId.trim(), newLabel.trim(), newAuthors.split(',').map { it.trim() }.filter { it.isNotEmpty() }),
                null,
            )
            CreateFrom.EXISTING -> selected?.let { (ext, theme) ->
                onCreate(theme, theme.themeSnygg?.let { ext.meta.id to it })
            }
        }
        newId = ""; newLabel = ""; newAuthors = ""; selected = null
    }) { Text(stringRes(R.string.action__create)) }
}
