package app.theme2

import androidx.compose.runtime.MutableState
import style.rules.PropertyBuilder

/**
 * Passes the user-picked inks on to [ThemeEditorUi.collectChangedInks].
 */
internal fun saveInksCoroutine(userPickedInks: Set<String>, inksAtHandOff: MutableState<Boolean>, variables: PropertyBuilder) = ThemeEditorUi.collectChangedInks(inksAtHandOff, userPickedInks, variables)
