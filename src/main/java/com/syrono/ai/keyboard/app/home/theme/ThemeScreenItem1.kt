/*
 * Composes the custom-theme grid as a lazy-list item. It reads the saved custom themes from the
 * app's files directory and appends an "__add__" entry. It then sizes a three-column grid to fit
 * all rows and remembers the grid content across recompositions.
 */
package com.syrono.ai.keyboard.app.home.theme

import com.syrono.ai.keyboard.app.AppPrefs

import android.content.Context
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.transition.ViewUtilsApi19
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import java.io.File

class ThemeScreenItem1(
    val context: Context,
    val itemPadding: Float,
    val itemWidth: Float,
    val navController: NavHostController,
    val selectedTheme: MutableState<*>,
    val keyboard: SoftwareKeyboardController?,
    val focusRequester: FocusRequester,
    val inAppRatingManager: Lazy<*>,
    val prefs: CachedPreferenceModel<*>,
    val themeManager: Lazy<*>,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val composer = o1 as Composer
        val changed = (o2 as Number).toInt()
        // Nothing changed since the last composition, so the item can be skipped
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Reading the delegate makes sure the theme manager is created
            themeManager.value as ThemeManager
            // Custom themes are files in filesDir/themes/saved. listFiles returns null when that
            // directory is missing or not a directory, which leads to an empty list.
            val filesDir = context.filesDir
            val listFiles = File(File(filesDir, "themes"), "saved").listFiles()
            val customThemes: List<String>
            if (listFiles != null) {
                val arrayList = ArrayList<File>()
                for (file in listFiles) {
                    if (file.isFile) {
                        val name = file.name
                        // The match is case-sensitive and can occur anywhere in the name.
                        // Subdirectories are skipped by the isFile check.
                        if (name.contains("custom_theme_", false)) {
                            arrayList.add(file)
                        }
                    }
                }
                val arrayList2 = ArrayList<String>(arrayList.size)
                for (file in arrayList) {
                    val name2 = file.name
                    // A file named custom_theme_ocean.json becomes "ocean". Every occurrence of
                    // either substring is removed, not just the prefix or the extension.
                    arrayList2.add(name2.replace("custom_theme_", "").replace(".json", ""))
                }
                customThemes = arrayList2
            } else {
                customThemes = emptyList()
            }
            // The "__add__" entry always comes last, so the grid has at least one cell even with
            // no saved themes.
            val plus = customThemes + listOf("__add__")
            // Three entries per row, rounded up: 4 entries give ceil(4 / 3.0) = 2 rows.
            val rows = Math.ceil(plus.size / 3.0).toInt()
            val f = itemPadding
            val fixed = GridCells.Fixed(3)
            // The grid gets a fixed height because it sits inside the outer lazy list. Each row
            // takes 72 plus twice itemPadding, so padding 8 with 2 rows gives (72 + 16) * 2 = 176
            // dp.
            val modifier = Modifier.padding(horizontal = 4.dp).height(((72 + f + f) * rows).dp)
            composer.startReplaceGroup(-1224400529)
            // The grid content is rebuilt whenever the composer reports any input as changed, or
            // when nothing has been remembered yet. Otherwise the remembered instance is reused.
            val invalid = composer.changedInstance(plus) or composer.changed(itemWidth) or composer.changedInstance(navController) or
                composer.changed(selectedTheme) or composer.changed(keyboard) or composer.changed(focusRequester) or
                composer.changedInstance(inAppRatingManager) or composer.changedInstance(prefs)
            var gridContent = composer.rememberedValue()
            if (invalid || gridContent == Composer.Empty) {
                gridContent = ThemeScreenItem2(plus, itemWidth, navController, keyboard, focusRequester, inAppRatingManager, prefs, selectedTheme)
                composer.updateRememberedValue(gridContent)
            }
            composer.endReplaceGroup()
            ViewUtilsApi19.LazyVerticalGrid(fixed, modifier, null, null, false, null, null, null, false, null, gridContent as Function1<*, *>, composer, 100663296, 0, 764)
        }
        return Unit
    }
}
