package com.syrono.ai.keyboard.app.ext

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import app.theme3.ThemeExtension
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.extensionManager
import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.lib.ext.ExtensionManager
import com.syrono.ai.keyboard.lib.kotlin.curlyFormat

/** The installed theme extensions, following the extension manager's list. */
@Composable
internal fun rememberThemeExtensions(manager: ExtensionManager): List<ThemeExtension> {
    var themes by remember(manager) { mutableStateOf(manager.themes.value.orEmpty()) }
    DisposableEffect(manager) {
        val observer = Observer<List<ThemeExtension>> { themes = it }
        manager.themes.observeForever(observer)
        onDispose { manager.themes.removeObserver(observer) }
    }
    return themes
}

/** Route ext/view/{id}: the details of one extension, with edit, export and delete. */
@Composable
fun ExtensionViewScreen(id: String) {
    val extensionManager by LocalContext.current.extensionManager()
    val extension = rememberThemeExtensions(extensionManager).find { it.meta.id == id }
    if (extension == null) {
        ExtensionNotFoundScreen(id)
    } else {
        ViewScreen(extension, extensionManager)
    }
}

@Composable
private fun ViewScreen(extension: ThemeExtension, extensionManager: ExtensionManager) = FlorisScreen {
    title = extension.meta.title
    val navController = LocalNavController.current
    val context = LocalContext.current
    var extToDelete by remember { mutableStateOf<ThemeExtension?>(null) }

    content {
        val meta = extension.meta
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            ExtensionMetaRow(stringRes(R.string.ext__meta__id), meta.id)
            meta.description?.let { ExtensionMetaRow(stringRes(R.string.ext__meta__description), it) }
            meta.keywords?.takeIf { it.isNotEmpty() }?.let { ExtensionMetaRow(stringRes(R.string.ext__meta__keywords), it.joinToString()) }
            meta.homepage?.let { ExtensionMetaRow(stringRes(R.string.ext__meta__homepage), it) }
            meta.issueTracker?.let { ExtensionMetaRow(stringRes(R.string.ext__meta__issue_tracker), it) }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                if (extensionManager.canDelete(extension)) {
                    TextButton(onClick = { extToDelete = extension }) { Text(stringRes(R.string.action__delete)) }
                }
                if (extensionManager.canEdit(extension)) {
                    TextButton(onClick = { navController.navigate("ext/edit/{id}".curlyFormat("id" to meta.id)) }) {
                        Text(stringRes(R.string.action__edit))
                    }
                }
                TextButton(onClick = { navController.navigate("ext/export/{id}".curlyFormat("id" to meta.id)) }) {
                    Text(stringRes(R.string.action__export))
                }
            }
            Text(stringRes(R.string.ext__meta__components_theme), style = MaterialTheme.typography.subtitle1)
            if (extension.themes.isEmpty()) {
                ExtensionComponentNoneFoundView()
            }
            for (theme in extension.themes) {
                ExtensionMetaRow(theme.label, theme.authors.joinToString())
            }
        }
    }

    extToDelete?.let { ext ->
        AlertDialog(
            onDismissRequest = { extToDelete = null },
            title = { Text(stringRes(R.string.action__delete_confirm_title)) },
            text = { Text(stringRes(R.string.action__delete_confirm_message, "name" to ext.meta.title)) },
            confirmButton = {
                TextButton(onClick = {
                    // The screen is left only when the delete succeeds; the pending extension is cleared either way.
                    runCatching { extensionManager.delete(ext) }
                        .onSuccess { navController.popBackStack() }
                        .onFailure {
                            Toast.makeText(context, context.getString(R.string.error__snackbar_message)
                                .curlyFormat("error_message" to it.localizedMessage), Toast.LENGTH_LONG).show()
                        }
                    extToDelete = null
                }) { Text(stringRes(R.string.action__delete)) }
            },
            dismissButton = { TextButton(onClick = { extToDelete = null }) { Text(stringRes(R.string.action__cancel)) } },
        )
    }
}

@Composable
private fun ExtensionMetaRow(label: String, value: String) {
    Column {
        Text(label, style = MaterialTheme.typography.subtitle2)
        Text(value, style = MaterialTheme.typography.body2)
    }
}

/** Shown in place of a component list that is empty. */
@Composable
fun ExtensionComponentNoneFoundView() {
    Text(stringRes(R.string.ext__meta__components_none_found), style = MaterialTheme.typography.body2)
}

/** Shown by the extension screens when no installed extension has the id of the route. */
@Composable
internal fun ExtensionNotFoundScreen(id: String) = FlorisScreen {
    title = stringRes(R.string.ext__error__not_found_title)
    content {
        Text(
            stringRes(R.string.ext__error__not_found_description) + " ($id)",
            modifier = Modifier.padding(16.dp),
        )
    }
}
