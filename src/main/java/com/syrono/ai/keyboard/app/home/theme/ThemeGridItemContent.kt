package com.syrono.ai.keyboard.app.home.theme

import com.syrono.ai.keyboard.usecases.InAppRatingManager

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import java.util.ArrayList
import kotlin.SynchronizedLazyImpl
import kotlin.Unit
import kotlin.jvm.internal.Lambda
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch






// Grid item: variants 0 and 1 show built-in themes, variant 2 shows custom themes and the add button;
// variant 3 is one image theme category's whole grid.
class ThemeGridItemContent(
    private val items: ArrayList<String>,
    private val keyboard: SoftwareKeyboardController?,
    private val focusRequester: FocusRequester,
    private val inAppRatingManagerDelegate: SynchronizedLazyImpl<*>?,
    private val prefsDelegate: CachedPreferenceModel?,
    private val itemWidth: Float,
    private val themeManagerDelegate: Any,
    private val selectedThemeDelegate: MutableState<String?>?,
    private val variant: Int,
    private val category: CategoryGrid? = null,
) : Lambda<Unit>(4), Function4<LazyGridItemScopeImpl, Int, Composer?, Int, Unit> {

    /** What variant 3 shows: one category of [imageThemes]. */
    class CategoryGrid(
        val imageThemes: MutableState<Map<String?, List<ThemeImage>>>,
        val category: String?,
        val itemPadding: Dp,
        val selectedTheme: MutableState<Theme>,
        val keyboard: SoftwareKeyboardController?,
        val focusRequester: FocusRequester,
        val inAppRatingManager: Lazy<InAppRatingManager>,
        val prefs: CachedPreferenceModel<AppPrefs>,
        val scope: CoroutineScope,
        val themeManager: Lazy<ThemeManager>,
        val itemWidth: Dp,
    )

    /**
     * Shows one category's image themes as a fixed three-column grid whose height is set up front, so
     * it can sit inside an item of the outer vertical list.
     */
    constructor(
        imageThemes: MutableState<Map<String?, List<ThemeImage>>>,
        category: String?,
        itemPadding: Dp,
        selectedTheme: MutableState<Theme>,
        keyboard: SoftwareKeyboardController?,
        focusRequester: FocusRequester,
        inAppRatingManager: Lazy<InAppRatingManager>,
        prefs: CachedPreferenceModel<AppPrefs>,
        scope: CoroutineScope,
        themeManager: Lazy<ThemeManager>,
        itemWidth: Dp,
    ) : this(
        ArrayList(), keyboard, focusRequester, null, null, itemWidth.value, themeManager, null, 3,
        CategoryGrid(imageThemes, category, itemPadding, selectedTheme, keyboard, focusRequester, inAppRatingManager, prefs, scope, themeManager, itemWidth),
    )

    /**
     * Same layout as the grid's secondary constructor: navController fills the
     * themeManagerDelegate slot and variant is 2. Only the else branch may cast it to
     * NavHostController.
     */
    constructor(
        items: ArrayList<String>,
        itemWidth: Float,
        navController: NavHostController,
        keyboard: SoftwareKeyboardController?,
        focusRequester: FocusRequester,
        inAppRatingManagerDelegate: SynchronizedLazyImpl<*>,
        prefsDelegate: CachedPreferenceModel<AppPrefs>,
        selectedThemeDelegate: MutableState<String?>
    ) : this(
        items,
        keyboard,
        focusRequester,
        inAppRatingManagerDelegate,
        prefsDelegate,
        itemWidth,
        navController,
        selectedThemeDelegate,
        2
    )

    override fun invoke(
        itemScope: LazyGridItemScopeImpl,
        index: Int,
        composer: Composer?,
        changed: Int
    ) {
        val composerImpl = composer as ComposerImpl
        // Change flags for the item scope and the index
        var dirty = changed
        // A zero in a parameter's bits means the caller gave no change info, so the composer
        // compares it. Here 4 means changed and 2 means unchanged; for index the values are 32 and
        // 16.
        if ((changed and 6) == 0) {
            dirty = changed or (if (composerImpl.changed(itemScope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.changed(index)) 32 else 16)
        }
        // The body is skipped only when dirty masked with 0x93 equals 146 (0x80|0x10|0x02). That
        // means the no-change bits 2 and 16 are set and bit 1 is clear; any other result
        // recomposes the item.
        if (!composerImpl.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            composerImpl.skipToGroupEnd()
            return
        }
        // index is bounded by the size passed when the grid interval was added. A list that shrank
        // since then throws here.
        val theme = items[index]
        // Each branch opens a replace group with its own key, so slot contents of different
        // branches are never reused for one another.
        when (variant) {
            0 -> {
                // The ThemeManager lazy is read and cast only for its effect. That initialises it
                // and throws if the value is not a ThemeManager; the result is unused.
                composerImpl.startReplaceGroup(-451652266)
                (themeManagerDelegate as SynchronizedLazyImpl<*>).value as ThemeManager
                val themeResource = ThemeManager.getDrawableFromId(theme)
                val isSelected = selectedThemeDelegate!!.value == theme
                composerImpl.startReplaceGroup(-1224400529)
                val invalid = composerImpl.changed(keyboard) or composerImpl.changed(focusRequester) or
                    composerImpl.changedInstance(inAppRatingManagerDelegate) or
                    composerImpl.changedInstance(prefsDelegate) or composerImpl.changed(theme)
                // The click handler is rebuilt only when a captured value changes (keyboard,
                // focusRequester and theme by equality, the delegates by instance) or nothing is
                // remembered yet. Otherwise the slot value is reused across recompositions.
                var onClick = composerImpl.rememberedValue()
                if (invalid || onClick === Composer.Empty) {
                    onClick = `ThemeScreenKt$ThemeScreen$4$3$1$1$1$1$2$2$1`(
                        theme,
                        keyboard,
                        focusRequester,
                        inAppRatingManagerDelegate!!,
                        prefsDelegate!!,
                        1
                    )
                    composerImpl.updateRememberedValue(onClick)
                }
                // The remember group closes before the item is composed. Every startReplaceGroup
                // is matched by exactly one end(false), innermost first.
                composerImpl.end(false)
                ThemeScreenKt.ThemeItem_FJfuzF0(
                    themeResource,
                    null,
                    isSelected,
                    onClick as Function0<*>,
                    itemWidth,
                    composerImpl,
                    0,
                    2
                )
                composerImpl.end(false)
            }
            1 -> {
                composerImpl.startReplaceGroup(-1587596712)
                (themeManagerDelegate as SynchronizedLazyImpl<*>).value as ThemeManager
                val themeResource = ThemeManager.getDrawableFromId(theme)
                val isSelected = selectedThemeDelegate!!.value == theme
                composerImpl.startReplaceGroup(-1224400529)
                val invalid = composerImpl.changed(keyboard) or composerImpl.changed(focusRequester) or
                    composerImpl.changedInstance(inAppRatingManagerDelegate) or
                    composerImpl.changedInstance(prefsDelegate) or composerImpl.changed(theme)
                var onClick = composerImpl.rememberedValue()
                if (invalid || onClick === Composer.Empty) {
                    // The handlers differ only in their last argument: 1, 2 and 0 for variants 0,
                    // 1 and 2.
                    onClick = `ThemeScreenKt$ThemeScreen$4$3$1$1$1$1$2$2$1`(
                        theme,
                        keyboard,
                        focusRequester,
                        inAppRatingManagerDelegate!!,
                        prefsDelegate!!,
                        2
                    )
                    composerImpl.updateRememberedValue(onClick)
                }
                composerImpl.end(false)
                ThemeScreenKt.ThemeItem_FJfuzF0(
                    themeResource,
                    null,
                    isSelected,
                    onClick as Function0<*>,
                    itemWidth,
                    composerImpl,
                    0,
                    2
                )
                composerImpl.end(false)
            }
            else -> {
                composerImpl.startReplaceGroup(684309013)
                // The "__add__" entry shows the add button instead of a theme. Its remembered
                // handler depends only on the navController instance.
                if (theme == "__add__") {
                    composerImpl.startReplaceGroup(684316421)
                    composerImpl.startReplaceGroup(5004770)
                    val navController = themeManagerDelegate as NavHostController
                    val invalid = composerImpl.changedInstance(navController)
                    var onAdd = composerImpl.rememberedValue()
                    if (invalid || onAdd === Composer.Empty) {
                        onAdd = `ThemeScreenKt$ThemeScreen$4$3$1$1$1$1$2$1$1`(navController, 0)
                        composerImpl.updateRememberedValue(onAdd)
                    }
                    composerImpl.end(false)
                    ThemeScreenKt.AddThemeButton_kHDZbjc(itemWidth, onAdd as Function0<*>, composerImpl, 0)
                    composerImpl.end(false)
                } else {
                    composerImpl.startReplaceGroup(684814498)
                    val selectedTheme = selectedThemeDelegate!!.value
                    // Custom entries are matched with a "custom_theme_" prefix. For example, entry
                    // "ocean" is selected when the state holds "custom_theme_ocean", while
                    // variants 0 and 1 compare raw ids.
                    val isSelected = selectedTheme == "custom_theme_$theme"
                    composerImpl.startReplaceGroup(-1224400529)
                    val invalid = composerImpl.changed(keyboard) or composerImpl.changed(focusRequester) or
                        composerImpl.changedInstance(inAppRatingManagerDelegate) or
                        composerImpl.changedInstance(prefsDelegate) or composerImpl.changed(theme)
                    var onClick = composerImpl.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        onClick = `ThemeScreenKt$ThemeScreen$4$3$1$1$1$1$2$2$1`(
                            theme,
                            keyboard,
                            focusRequester,
                            inAppRatingManagerDelegate!!,
                            prefsDelegate!!,
                            0
                        )
                        composerImpl.updateRememberedValue(onClick)
                    }
                    composerImpl.end(false)
                    ThemeScreenKt.CustomTheme_Kz89ssw(
                        itemWidth,
                        onClick as Function0<*>,
                        isSelected,
                        theme,
                        composerImpl,
                        0
                    )
                    composerImpl.end(false)
                }
                // Closes the custom-theme group on both paths after the inner button or theme
                // group has been closed.
                composerImpl.end(false)
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke() {
        val grid = category!!
        val imageThemes = grid.imageThemes
        val category = grid.category
        val itemPadding = grid.itemPadding
        val selectedTheme = grid.selectedTheme
        val inAppRatingManager = grid.inAppRatingManager
        val prefs = grid.prefs
        val scope = grid.scope
        val themeManager = grid.themeManager
        val itemWidth = grid.itemWidth

        // An unknown category gives an empty list, so numRows is 0 and the grid gets zero height.
        val popularImageThemes = imageThemes.value[category] ?: emptyList()
        // three themes per row
        val numRows = ceil(popularImageThemes.size / 3.0).toInt()
        val cellsConfig = GridCells.Fixed(3)
        // A lazy grid nested in a vertically scrolling list cannot be measured with unbounded
        // height. Each row is therefore given 72dp plus padding on both sides. For example, 7
        // themes give ceil(7 / 3.0) = 3 rows; with 8dp padding the height is (16 + 72) * 3 =
        // 264dp.
        LazyVerticalGrid(
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .height(((itemPadding * 2) + 72.dp) * numRows),
            columns = cellsConfig,
            content = {
                items(popularImageThemes.size) { index ->
                    val imageTheme = popularImageThemes[index]
                    // No card is drawn while the selected theme has no variant, but the item slot
                    // still exists.
                    selectedTheme.value.variant?.let {
                        SetImageThemeCard(
                            modifier = Modifier
                                .width(itemWidth)
                                .animateItem()
                                .combinedClickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = rememberRipple(bounded = true),
                                    onClick = {
                                        keyboard?.hide()
                                        themeManager.value.setTonalPalette(
                                            customPalette = imageTheme.tonalPalette,
                                        )
                                        inAppRatingManager.value.incrementCounter("theme_select")
                                        if (imageTheme.isSetAsKeyboardThemeRecently()) {
                                            // The palette and the rating counter have already been
                                            // applied at this point. Only the image download is
                                            // skipped for a theme set recently.
                                            return@combinedClickable
                                        }
                                        scope.launch {
                                            // The download is started from the screen's scope, so
                                            // the click handler returns at once.
                                            setImageTheme(imageTheme, themeManager)
                                        }
                                    },
                                ),
                            selectedTheme = selectedTheme,
                            theme = imageTheme,
                            focusRequester = focusRequester,
                            keyboard = keyboard,
                            prefs = prefs,
                            themeManager = themeManager,
                        )
                    }
                }
            },
        )
    }
}
