/*
 * Lists the themes of one extension as clickable entries and adds delete and edit buttons in the
 * manage state. Each theme is keyed by extension and theme id and filtered by the day or night
 * selection state. It is given a remembered ThemeSelectLambda as its click handler, a
 * ThemeEditorLambda icon that shows whether it is the active theme, and a ThemeRowLambda trailing
 * element. themeSelection, activeTheme and extensionToDelete are shared states handed on to those
 * lambdas.
 */
package app.theme2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import app.ext.ExtensionManager
import app.ext.ThemeExtension
import app.ext.ThemeReference
import androidx.navigation.NavHostController
import app.settings.ThemeRowLambda
import app.settings.ThemeSelectLambda
import app.theme3.PromptEntity2
import app.ui.buttons.IconTextButton
import app.ui.list.ListEntry
import app.ui.res.resourceString
import app.util2.PrefsDelegate

/**
 * Box content listing the themes of an extension; in manage mode it adds delete and edit buttons.
 */
@Composable
fun ColumnScope.ThemeListBox(
    themes: List<PromptEntity2>,
    extensionId: String,
    state: ActivityState?,
    prefs: PrefsDelegate,
    extension: ThemeExtension,
    themeSelection: MutableState<Any?>,
    activeTheme: MutableState<ThemeReference?>,
    colorValue: Long,
    extensionManager: Lazy<ExtensionManager>,
    navController: NavHostController,
    extensionToDelete: MutableState<ThemeExtension?>
) {
    for (theme in themes) {
        // The key gives each entry its own composition identity, so remembered click handlers stay
        // with their theme when the list changes order.
        key(extensionId, theme.id) {
            // Day selection hides night themes and night selection hides day themes
            if (!(state == ActivityState.SELECT_DAY && theme.isNightTheme ||
                    state == ActivityState.SELECT_NIGHT && !theme.isNightTheme)
            ) {
                // Any other state, null and MANAGE included, shows every theme; e.g. a night theme
                // is hidden only under SELECT_DAY. The handler is rebuilt when state, prefs,
                // extension id or theme change, but not when themeSelection does.
                val onClick = remember(state, prefs, extensionId, theme) {
                    ThemeSelectLambda(extensionId, theme, state, themeSelection, prefs)
                }
                ListEntry(
                    modifier = Modifier.clickable(onClick = onClick),
                    icon = rememberComposableLambda(
                        -2027376347, true, ThemeEditorLambda(extensionId, theme, activeTheme)
                    ),
                    text = theme.label,
                    trailing = rememberComposableLambda(
                        -2027376347, true, ThemeRowLambda(theme, colorValue, 4)
                    )
                )
            }
        }
    }
    // The && short-circuits, so the Lazy extensionManager is resolved only when the state is
    // MANAGE.
    if (state == ActivityState.MANAGE && extensionManager.value.canEdit(extension)) {
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp)) {
            // The delete action gets the extension and the extensionToDelete state and is
            // remembered per extension.
            IconTextButton(
                onClick = remember(extension) { ThemeActionLambda(5, extension, extensionToDelete) },
                icon = painterResource(R.drawable.ic_delete),
                text = resourceString(R.string.action__delete),
                colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error)
            )
            // The weighted spacer takes the free width, which pushes the edit button to the end of
            // the row.
            Spacer(Modifier.weight(1f))
            IconTextButton(
                onClick = remember(navController, extension) { ThemeActionLambda(6, navController, extension) },
                icon = painterResource(R.drawable.ic_edit),
                text = resourceString(R.string.action__edit)
            )
        }
    }
}
