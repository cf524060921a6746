package app.theme2

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import java.io.File

/**
 * One-time screen-load work: records the start of the editor session, then either
 * restores the stored photo of the edited theme or, when creating from a photo,
 * opens the image picker. Finally captures the baseline version and marks the
 * editor as opened.
 */
internal suspend fun loadThemePhoto(
    opened: MutableState<Boolean>,
    isEditing: Boolean,
    startTracked: MutableState<Boolean>,
    editingTheme: String?,
    startWithPhoto: Boolean,
    photoPath: MutableState<String?>,
    version: MutableState<Int>,
    themeManager: Lazy<ThemeManager>,
    photoAlpha: MutableState<Float?>,
    usePhoto: MutableState<Boolean>,
    photoLoaded: MutableState<Boolean>,
    awaitingFirstPhoto: MutableState<Boolean>,
    pickMedia: ManagedActivityResultLauncher<Any?, Uri?>,
    storagePermission: ManagedActivityResultLauncher<Any?, Boolean?>,
    context: Context,
    baselineVersion: MutableState<Int>,
) {
    // Runs once per screen; later calls return at once after opened is set.
    if (opened.value) return

    // A separate flag, so the start event goes out at most once, even if this runs again before
    // opened is set.
    if (!startTracked.value) {
        startTracked.value = true
        trackEvent(
            "editor",
            "simple",
            EventSource,
            if (isEditing) "edit_custom_theme_started" else "create_custom_theme_started",
        )
    }

    // Editing restores the photo stored with the theme.
    if (isEditing) {
        themeManager.value.findThemeImage(editingTheme)?.let {
            // Only a photo whose file still exists is restored.
            val path = it.localFilePath
            // An empty path or a deleted file leaves the photo settings unchanged.
            if (!path.isNullOrEmpty() && File(path).exists()) {
                photoPath.value = path
                photoAlpha.value = it.backgroundAlpha
                usePhoto.value = true
                // The bump happens before the baseline is captured, so a restored photo does not
                // count as an unsaved change.
                version.value++
            }
        }
        // Set even when no photo was restored, so a pending save never waits for one in edit mode.
        photoLoaded.value = true
        baselineVersion.value = version.value
        opened.value = true
        return
    }

    // Create mode starting from a photo: open the picker once if no photo is set yet.
    if (startWithPhoto) {
        // awaitingFirstPhoto keeps the picker from opening twice; photoLoaded is left unchanged
        // here.
        if (photoPath.value == null && !awaitingFirstPhoto.value) {
            awaitingFirstPhoto.value = true
            launchImagePicker(context, pickMedia, storagePermission)
        }

        baselineVersion.value = version.value
        opened.value = true
        return
    }

    // Create mode without a photo: nothing to restore.
    baselineVersion.value = version.value
    opened.value = true
}
