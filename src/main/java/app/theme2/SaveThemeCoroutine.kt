/*
 * Works out the photo's average colour, adjusts the inks to match and then finishes saving the
 * theme. If the user picks another photo while a read is running, that photo is read instead, up
 * to three reads in all. savePending is cleared whether the save succeeds or throws.
 */
package app.theme2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import style.rules.PropertyBuilder
import style.rules.ThemeStylesheetEditor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SaveThemeCoroutine(
    path: String,
    suggestedName: String,
    photoAverage: MutableState<Pair<String, Color?>?>,
    photoPath: MutableState<String?>,
    userPickedInks: Set<String>,
    version: MutableState<Int>,
    inksAtHandOff: MutableState<Map<ThemeVariable, Long>>,
    variables: PropertyBuilder,
    photoAlpha: MutableState<Float>,
    savedInksChosen: MutableState<Boolean>,
    pendingSaveName: MutableState<String?>,
    isEditing: Boolean,
    editingTheme: String,
    context: Context,
    stylesheetEditor: ThemeStylesheetEditor,
    scope: CoroutineScope,
    themeManager: Lazy<ThemeManager>,
    usePhoto: MutableState<Boolean>,
    aiColoured: MutableState<Boolean?>,
    stringContext: Context,
    inAppRatingManager: Lazy<InAppRatingManager>,
    navController: L3.o_2,
    savePending: MutableState<Boolean>
) {
    try {
        var uri: String? = path
        var resolutionAttempt = 0
        // Reads at most three paths. After each read, a different non-empty photoPath restarts the
        // loop with that path, and the loop stops after the third pass even if the photo changed
        // again.
        while (uri != null && resolutionAttempt < 3) {
            val readPath = uri
            resolutionAttempt++
            val averaged = photoAverage.value
                ?.takeIf { it.first == readPath }
                ?.second
                ?: withContext(Dispatchers.IO) {
                    ReadPathCoroutine(readPath)
                }
            // A photo picked meanwhile replaces the one being read
            val currentFile = photoPath.value?.takeUnless { it.isEmpty() || it == readPath }
            uri = currentFile
            // Inks are adjusted only after a read that nothing replaced and that produced a
            // colour; a null average leaves photoAverage and the inks untouched.
            if (uri == null && averaged != null) {
                photoAverage.value = readPath to averaged
                autoAdjustInks(
                    userPickedInks, version, inksAtHandOff, variables,
                    photoAverage, photoPath, photoAlpha, savedInksChosen
                )
            }
        }
        pendingSaveName.value = null
        // Runs whether or not any colour was obtained, including after three replaced reads.
        finishThemeSave(
            isEditing, editingTheme, context, stylesheetEditor, scope,
            themeManager, usePhoto, photoPath, aiColoured, photoAlpha,
            stringContext, inAppRatingManager, navController, suggestedName
        )
    } finally {
        // Sits in finally, so the pending flag is cleared even when reading or saving throws.
        savePending.value = false
    }
}
