/*
 * Builds the theme screen as lazy list items: a sync banner, then sections for the user's themes,
 * popular themes, colour themes and one per category, and finally a bottom spacer. Each section
 * gets the current filter text, the column count, and a ThemeListLambda that shares the same
 * navigation, editing and rating dependencies but has its own kind index. It also gets a component
 * factory tied to a selection state. Fixed string keys identify each item across recompositions.
 */
package app.theme2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.grammar.SectionContent
import androidx.navigation.NavHostController
import app.ime.support.AppBarParams
import app.signin.ComponentFactory3
import app.flow.ToneScope
import app.core.PrefsDelegate

private class ThemeListContent(
    private val title: String,
    private val myThemes: List<ThemeCatalogEntry>,
    private val columns: Int,
    private val subtitle: String?,
    private val popularLabel: String,
    private val popularThemes: List<ThemeCatalogEntry>,
    private val colorsLabel: String,
    private val colorThemes: List<ThemeCatalogEntry>,
    private val categories: List<Pair<String, List<ThemeCatalogEntry>>>,
    private val themeState: MutableState<String>,
    private val filterState: MutableState<String>,
    private val navController: NavHostController,
    private val actions: CursorUpdater,
    private val isEditing: Boolean,
    private val photoAlpha: MutableState<Float>,
    private val sheetState: ToneScope,
    private val stylesheetState: AppBarParams,
    private val inAppRatingManager: Lazy<Any>,
    private val themeRepository: PrefsDelegate,
    private val selectedTheme: MutableState<String>,
    private val selectedColour: MutableState<String>,
    private val allowedTags: List<String>,
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        // The banner is the only item built from themeState, and it sits above every section.
        p1.item(
            key = "sync-banner",
            content = SectionContent(14, themeState)
        )
        // Only this section uses selectedTheme and a subtitle, while the later sections share
        // selectedColour.
        ThemeSectionList(
            lazyListScope = p1,
            key = "my-themes",
            header = title,
            themes = myThemes,
            searchTerm = filterState.value,
            columns = columns,
            listLambda = ThemeListLambda(navController, actions, isEditing, photoAlpha, sheetState, stylesheetState, inAppRatingManager, themeRepository, 0),
            component = ComponentFactory3(16, selectedTheme),
            subtitle = subtitle
        )

        // The filter text is read once per section while the list is built, so each section
        // receives plain text rather than the state.
        ThemeSectionList(
            lazyListScope = p1,
            key = "popular",
            header = popularLabel,
            themes = popularThemes,
            searchTerm = filterState.value,
            columns = columns,
            listLambda = ThemeListLambda(navController, actions, isEditing, photoAlpha, sheetState, stylesheetState, inAppRatingManager, themeRepository, 1),
            component = ComponentFactory3(17, selectedColour),
        )

        ThemeSectionList(
            lazyListScope = p1,
            key = "colors",
            header = colorsLabel,
            themes = colorThemes,
            searchTerm = filterState.value,
            columns = columns,
            listLambda = ThemeListLambda(navController, actions, isEditing, photoAlpha, sheetState, stylesheetState, inAppRatingManager, themeRepository, 2),
            component = ComponentFactory3(18, selectedColour),
        )

        // Category keys are prefixed with "category:" so a category named like a fixed key, such
        // as "popular", cannot clash with it. Category names must be unique, since each one forms
        // a lazy list key, and only these sections receive allowedTags.
        categories.forEach { (category: String, themes: List<ThemeCatalogEntry>) ->
            ThemeSectionList(
                lazyListScope = p1,
                key = "category:$category",
                header = category,
                themes = themes,
                searchTerm = filterState.value,
                columns = columns,
                listLambda = ThemeListLambda(navController, actions, isEditing, photoAlpha, sheetState, stylesheetState, inAppRatingManager, themeRepository, 3),
                component = ComponentFactory3(19, selectedColour),
                allowedTags = allowedTags,
            )
        }
        // The spacer closes the list after the last category and leaves room below it.
        p1.item(
            key = "bottom-spacer",
            content = SettingsComposables.spacer()
        )
    }
}
