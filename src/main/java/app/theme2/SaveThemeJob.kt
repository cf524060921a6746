/*
 * Saves a rule set as a custom theme and then updates state and the screen. It writes the JSON
 * file, queues either an image edit or a drop-on-save edit, sets the theme flag and adds a usage
 * score. The toast (new themes only), the AI-colour sync and the navigation to theme settings then
 * run on the main dispatcher, in that order.
 */
package app.theme2

import app.theme3.ThemeNames

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import json.BackupJson
import style.rules.RuleSet
import app.core.ThemeRatingPolicy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun saveThemeJob(
    context: Context,
    name: String,
    stylesheet: RuleSet,
    image: String?,
    isEditing: Boolean,
    themeManager: Lazy<ThemeManager>,
    photoAlpha: MutableState<Float>,
    stringContext: Context,
    aiColoured: MutableState<Boolean>,
    inAppRatingManager: Lazy<ThemeRatingPolicy>,
    navController: NavHostController,
) {
    val manager = themeManager.value
    // Alpha is read once here, so the queued edit keeps the value from save time even if the state
    // changes later.
    val alpha = photoAlpha.value
    val userThemeName = ThemeNames.toCustomThemeName(name)
    val themeFile = ThemeManager.themeFile(context, userThemeName)
    // Creating the directory first keeps writeText from failing on the first save, when the folder
    // does not exist yet.
    themeFile.parentFile?.mkdirs()
    themeFile.writeText(
        BackupJson.encodeToString(RuleSet.serializer(), stylesheet),
    )
    // A failure to mark the theme as used is swallowed, so it cannot stop the rest of the save.
    runCatching { manager.getSyncIndex().markUsedNow(name) }

    if (image != null) {
        manager.enqueueDatabaseEdit(
            op = "set_image",
        ) { ThemeDownloadSetImage(manager, userThemeName, image, alpha) }
    } else {
        manager.enqueueDatabaseEdit(
            op = "drop_on_save",
        ) { ThemeDropOnSave(manager, context, userThemeName) }
    }
    manager.getPrefs16().getDatabase().getPrefs().setThemeFlag(userThemeName, true)
    if (!isEditing) {
        withContext(Dispatchers.Main) {
            savedToast(context, stringContext, name)
        }
    }
    withContext(Dispatchers.Main) {
        aiColourSyncJob(themeManager, aiColoured) }
    inAppRatingManager.value.addUsageScore(5, false)
    withContext(Dispatchers.Main) {
        settingsNavigationJob(navController) }
}
