/*
 * Fills the theme screen's lazy column in a fixed order. It adds a header and separators from
 * ComposableSingletonsThemeScreen, then the custom-theme grid and two ThemeScreenItem4 groups.
 * These groups are labelled by title and subtitle and told apart by their last argument, 0 or 1.
 * After them come two items for each key of the selectedColors map, followed by a bottom item.
 */
package com.syrono.ai.keyboard.app.home.theme

import com.syrono.ai.keyboard.app.AppPrefs

import android.content.Context
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.app.survey.SurveyScreenLoadingCheckItem
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlinx.coroutines.CoroutineScope

class ThemeScreenLambda5(
    val selectedColors: MutableState<*>,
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
    val title: String,
    val subtitle: String,
    val scope: CoroutineScope,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        val lazyColumn = o as LazyListIntervalContent
        lazyColumn.item(content = ComposableSingletonsThemeScreen.topItem)
        // Each dynamic item is wrapped in a ComposableLambdaImpl with its own fixed key, tracked
        // as true, so the groups stay distinct.
        lazyColumn.item(content = ComposableLambdaImpl(ThemeScreenItem1(context, itemPadding, itemWidth, navController, selectedTheme, keyboard, focusRequester, inAppRatingManager, prefs, themeManager), true, 1364751435))
        lazyColumn.item(content = ComposableSingletonsThemeScreen.itemAfterCustomThemes)
        lazyColumn.item(content = ComposableLambdaImpl(ThemeScreenItem4(title, itemPadding, themeManager, selectedTheme, keyboard, focusRequester, inAppRatingManager, prefs, itemWidth, 0), true, 492340873))
        lazyColumn.item(content = ComposableSingletonsThemeScreen.itemAfterFirstGroup)
        lazyColumn.item(content = ComposableLambdaImpl(ThemeScreenItem4(subtitle, itemPadding, themeManager, selectedTheme, keyboard, focusRequester, inAppRatingManager, prefs, itemWidth, 1), true, -380069689))
        // The keys are copied when this runs, so the color rows match the map held at that moment.
        // An empty map adds no rows.
        val keysOfLoadedTheme = (selectedColors.value as Map<String, *>).keys.toList()

        for (str in keysOfLoadedTheme) {
            // No key is given to item, so these rows are placed by position alone. Each key gets a
            // SurveyScreenLoadingCheckItem with the value 6, followed by its ThemeScreenItem5.
            lazyColumn.item(content = ComposableLambdaImpl(SurveyScreenLoadingCheckItem(str, 6), true, -309530508))
            lazyColumn.item(content = ComposableLambdaImpl(ThemeScreenItem5(selectedColors, str, itemPadding, selectedTheme, keyboard, focusRequester, inAppRatingManager, prefs, scope, themeManager, itemWidth), true, -1205415253))
        }
        // The bottom item is added after the per-key rows, so it always stays last in the list.
        lazyColumn.item(content = ComposableSingletonsThemeScreen.bottomItem)
        return Unit
    }
}
