package com.syrono.ai.keyboard.app.home.theme

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.adsManager
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.themeManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * First step of "add custom theme" (route settings/editThemeChooseBase): pick the preset theme the new
 * theme starts from. Its stylesheet becomes the edit-theme file, then the editor (settings/theme/create)
 * opens on it.
 */
@Composable
fun EditThemeChooseBase() = FlorisScreen {
    title = stringRes(R.string.choose_base_theme)
    previewFieldVisible = true
    scrollable = true

    val context = LocalContext.current
    // Called for its side effect (the ads manager is created), the value is discarded.
    context.adsManager()
    val navController = LocalNavController.current
    val scope = rememberCoroutineScope()
    val themeManager = context.themeManager()
    // forces the theme manager to be created
    themeManager.value

    content {
        val bases = (themeManager.value.popularThemes.split(",") + themeManager.value.colorThemes.split(","))
            .filter { it != "syrono_follow_system_theme" }
        // Three preset tiles a row, as on the theme screen.
        for (row in bases.chunked(3)) {
            Row(Modifier.padding(horizontal = 12.dp)) {
                for (id in row) {
                    ThemeItem(themeId = ThemeManager.getDrawableFromId(id), selected = false, width = 104.dp, onClick = {
                        scope.launch { chooseBase(context, id, navController) }
                    })
                }
            }
        }
    }
}

/** Copies the preset [id]'s stylesheet to the edit-theme file (none: the editor starts empty) and opens the editor. */
private suspend fun chooseBase(context: Context, id: String, navController: NavHostController) {
    withContext(Dispatchers.IO) {
        val editFile = ThemeManager.getEditThemePath(context)
        editFile.parentFile?.mkdirs()
        val stylesheet = runCatching {
            context.assets.open("ime/theme/org.florisboard.themes/stylesheets/$id.json").use { it.readBytes() }
        }.getOrNull()
        if (stylesheet != null) editFile.writeBytes(stylesheet) else editFile.delete()
    }
    // As after the editor's save, navigation runs on the main thread.
    withContext(Dispatchers.Main) { navController.navigate("settings/theme/create") }
}
