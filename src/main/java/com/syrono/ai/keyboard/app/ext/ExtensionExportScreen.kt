package com.syrono.ai.keyboard.app.ext

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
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

/**
 * Route ext/export/{id}: asks where to save the extension as "<id>.flex" and writes the archive there,
 * then goes back; a cancelled choice goes back without writing.
 */
@Composable
fun ExtensionExportScreen(id: String) {
    val context = LocalContext.current
    val navController = LocalNavController.current
    val extensionManager by context.extensionManager()
    val extension = rememberThemeExtensions(extensionManager).find { it.meta.id == id }
    if (extension == null) {
        ExtensionNotFoundScreen(id)
        return
    }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/octet-stream")) { uri ->
        if (uri != null) {
            runCatching {
                context.contentResolver.openOutputStream(uri)!!.use { ExtensionFiles.export(context, extensionManager, extension, it) }
            }.onSuccess {
                Toast.makeText(context, context.getString(R.string.ext__export__success), Toast.LENGTH_SHORT).show()
            }.onFailure {
                Toast.makeText(context, context.getString(R.string.ext__export__failure), Toast.LENGTH_LONG).show()
            }
        }
        navController.popBackStack()
    }
    var launched by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(id) {
        if (!launched) {
            launched = true
            launcher.launch(id + ExtensionFiles.ARCHIVE_SUFFIX)
        }
    }
    FlorisScreen {
        title = stringRes(R.string.action__export)
        content {
            Text(extension.meta.title, modifier = Modifier.padding(16.dp))
        }
    }
}
