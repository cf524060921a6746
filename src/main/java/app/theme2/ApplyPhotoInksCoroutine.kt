package app.theme2

import androidx.compose.runtime.MutableState
import style.rules.PropertyBuilder

/**
 * Re-derives the inks from the photo when [inksFollowPhoto] is on and a photo
 * is in use.
 */
internal fun applyPhotoInksCoroutine(inksFollowPhoto: MutableState<Boolean>, usePhoto: MutableState<Any>, userPickedInks: MutableSet<String>, version: MutableState<Int>, inksAtHandOff: MutableState<Boolean>, variables: PropertyBuilder, photoAverage: MutableState<Double>, photoPath: MutableState<String>, photoAlpha: MutableState<Double>, savedInksChosen: MutableState<Boolean>) {
    // Does nothing unless inksFollowPhoto is on and usePhoto reads true; otherwise the current
    // inks are left untouched.
    if (inksFollowPhoto.value && ThemeEditorUi.isTrue(usePhoto)) {
        ThemeEditorUi.autoAdjustInks(userPickedInks, version, inksAtHandOff, variables, photoAverage, photoPath, photoAlpha, savedInksChosen)
    }
}
