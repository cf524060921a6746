/*
 * Starts a requested theme save only when the editor is ready for it. The request is the name
 * stored in pendingSaveName, and it goes through only after photoLoaded turns true and while
 * savePending is false. The function never waits or retries, so a call made too early just returns
 * and the save happens on a later call. All editor state, including the MutableState holders that
 * the next step may read and update, is then passed unchanged to handlePhotoPicked.
 */
package app.theme2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import kotlinx.coroutines.CoroutineScope
import style.rules.PropertyBuilder
import style.rules.ThemeStylesheetEditor

/**
 * Runs the pending save once the photo has finished loading and no save is
 * already in progress.
 */
internal fun saveThemeEditorIfReady(
    pendingSaveName: MutableState<String?>,
    photoLoaded: MutableState<Boolean>,
    savePending: MutableState<Boolean>,
    scope: CoroutineScope,
    photoPath: MutableState<String?>,
    inksFollowPhoto: MutableState<Boolean>,
    usePhoto: MutableState<Boolean>,
    isEditing: Boolean,
    editingTheme: String,
    context: Context,
    stylesheetEditor: ThemeStylesheetEditor,
    themeManager: Lazy<ThemeManager>,
    aiColoured: MutableState<Boolean>,
    photoAlpha: MutableState<Float>,
    stringContext: Context,
    inAppRatingManager: Lazy<InAppRatingManager>,
    navController: NavController,
    photoAverage: MutableState<Int?>,
    userPickedInks: Set<String>,
    version: MutableState<Int>,
    inksAtHandOff: MutableState<Map<String, ComposedColor>>,
    variables: PropertyBuilder,
    savedInksChosen: MutableState<Boolean>,
) {
    // A null name means no save was requested; otherwise the stored value is what goes on as
    // pickedUri.
    val pending = pendingSaveName.value ?: return
    // Stops a save from starting before the photo has loaded, or while another save is still in
    // progress.
    if (!photoLoaded.value || savePending.value) return
    // Every argument is forwarded by name with nothing changed, except that the pending name is
    // passed as pickedUri.
    handlePhotoPicked(
        themeManager = themeManager,
        inAppRatingManager = inAppRatingManager,
        navController = navController,
        context = context,
        stringContext = stringContext,
        savePending = savePending,
        photoPath = photoPath,
        inksFollowPhoto = inksFollowPhoto,
        usePhoto = usePhoto,
        pendingSaveName = pendingSaveName,
        aiColoured = aiColoured,
        photoAlpha = photoAlpha,
        photoAverage = photoAverage,
        version = version,
        inksAtHandOff = inksAtHandOff,
        savedInksChosen = savedInksChosen,
        editingTheme = editingTheme,
        variables = variables,
        userPickedInks = userPickedInks,
        scope = scope,
        stylesheetEditor = stylesheetEditor,
        isEditing = isEditing,
        pickedUri = pending,
    )
}
