package com.syrono.ai.keyboard.app.home.theme

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import com.syrono.ai.keyboard.usecases.InAppRatingManager
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import java.io.File
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope

/**
 * The theme screen's first list item: the user's custom themes (with the add button last), then the
 * popular and the colour themes, each a titled three-column grid (ThemeGridLambda variants 2, 0, 1).
 */
@Composable
fun SetColorThemeRow(
    themeManager: Lazy<ThemeManager>,
    context: Context,
    itemWidth: Dp,
    navController: NavHostController,
    selectedTheme: State<String>,
    keyboard: SoftwareKeyboardController?,
    focusRequester: FocusRequester,
    inAppRatingManager: Lazy<InAppRatingManager>,
    prefs: CachedPreferenceModel<AppPrefs>,
    popularThemes: String,
    colorThemes: String,
    scope: CoroutineScope,
) {
    // Saved custom themes are themes/saved/custom_theme_<name>.json; the grid shows <name>.
    val customThemes = File(File(context.filesDir, "themes"), "saved").listFiles()
        ?.filter { it.isFile && it.name.contains("custom_theme_") }
        ?.map { it.name.replace("custom_theme_", "").replace(".json", "") }
        ?: emptyList()
    Column {
        ThemeTitle(title = context.getString(R.string.my_themes))
        ThemeGrid(ArrayList(customThemes + "__add__")) {
            ThemeGridLambda(it, itemWidth.value, navController, keyboard, focusRequester, inAppRatingManager, prefs, selectedTheme)
        }
        ThemeTitle(title = context.getString(R.string.popular))
        ThemeGrid(ArrayList(popularThemes.split(","))) {
            ThemeGridLambda(it, keyboard, focusRequester, inAppRatingManager, prefs, itemWidth.value, themeManager, selectedTheme, 0)
        }
        ThemeTitle(title = context.getString(R.string.colours))
        ThemeGrid(ArrayList(colorThemes.split(","))) {
            ThemeGridLambda(it, keyboard, focusRequester, inAppRatingManager, prefs, itemWidth.value, themeManager, selectedTheme, 1)
        }
    }
}

/** A fixed-height grid (72dp rows plus 4dp padding above and below), so it can sit in a lazy list item. */
@Composable
private fun ThemeGrid(items: ArrayList<String>, content: (ArrayList<String>) -> ThemeGridLambda) {
    val rows = ceil(items.size / 3.0).toInt()
    LazyVerticalGrid(
        modifier = Modifier.padding(horizontal = 4.dp).height((72.dp + 8.dp) * rows),
        columns = GridCells.Fixed(3),
        content = content(items),
    )
}

/** The title above one image theme category's grid ("Others" for themes without a category). */
@Composable
fun CategoryHeader(category: String?, context: Context, prefs: CachedPreferenceModel<AppPrefs>) {
    ThemeTitle(title = category ?: "Others")
}
