package com.syrono.ai.keyboard.app.ext

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.extensionManager
import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.lib.kotlin.curlyFormat

/**
 * Route ext/import/{type}?uuid={uuid}: imports an extension file of [type] that the user picks, or the
 * file whose uri the route hands over in [initUuid] (null: none). A successful import goes back.
 */
@Composable
fun ExtensionImportScreen(type: ExtensionImportScreenType, initUuid: String?) = FlorisScreen {
    title = stringRes(
        when (type) {
            ExtensionImportScreenType.EXT_ANY -> R.string.ext__import__ext_any
            ExtensionImportScreenType.EXT_KEYBOARD -> R.string.ext__import__ext_keyboard
            ExtensionImportScreenType.EXT_THEME -> R.string.ext__import__ext_theme
            ExtensionImportScreenType.EXT_LANGUAGEPACK -> R.string.ext__import__ext_languagepack
        }
    )
    val context = LocalContext.current
    val navController = LocalNavController.current
    val extensionManager by context.extensionManager()
    var message by rememberSaveable { mutableStateOf<String?>(null) }

    fun runImport(uri: Uri) {
        val text = runCatching { ExtensionFiles.import(context, extensionManager, type, uri) }.fold(
            onSuccess = { result ->
                context.getString(
                    when (result) {
                        ExtensionFiles.ImportResult.SUCCESS -> R.string.ext__import__success
                        ExtensionFiles.ImportResult.SKIP_CORE -> R.string.ext__import__file_skip_ext_core
                        ExtensionFiles.ImportResult.SKIP_CORRUPTED -> R.string.ext__import__file_skip_ext_corrupted
                        ExtensionFiles.ImportResult.SKIP_UNSUPPORTED -> R.string.ext__import__file_skip_unsupported
                    }
                ).also { if (result == ExtensionFiles.ImportResult.SUCCESS) navController.popBackStack() }
            },
            onFailure = { context.getString(R.string.ext__import__failure).curlyFormat("error_message" to it.localizedMessage) },
        )
        message = text
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) runImport(uri)
    }
    var initImported by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(initUuid) {
        if (initUuid != null && !initImported) {
            initImported = true
            runImport(Uri.parse(initUuid))
        }
    }

    content {
        Button(onClick = { launcher.launch(arrayOf("*/*")) }, modifier = Modifier.padding(16.dp)) {
            Text(stringRes(R.string.action__import))
        }
        message?.let { Text(it, modifier = Modifier.padding(horizontal = 16.dp)) }
    }
}
