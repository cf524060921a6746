package com.syrono.ai.keyboard.app.home.theme

import com.syrono.ai.keyboard.app.AppPrefs

import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.`RootMeasurePolicy$measure$3`
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.datastore.core.`SimpleActor$1`
import androidx.navigation.NavHostController

import com.syrono.ai.keyboard.app.home.`HomeScreenV2Kt$$ExternalSyntheticLambda3`

import dev.patrickgold.jetpref.datastore.CachedPreferenceModel

import java.util.ArrayList

import kotlin.SynchronizedLazyImpl
import kotlin.Unit

// Fills a theme grid; variant 2 holds a NavHostController in place of the theme manager delegate.
class ThemeGridLambda(
    private val items: ArrayList<String>,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusRequester: FocusRequester,
    private val inAppRatingManagerDelegate: SynchronizedLazyImpl<*>,
    private val prefsDelegate: CachedPreferenceModel<AppPrefs>,
    private val itemWidth: Float,
    private val themeManagerDelegate: Any,
    private val selectedThemeDelegate: MutableState<String?>,
    private val variant: Int
) : Function1<LazyGridIntervalContent, Unit> {

    /**
     * Secondary constructor for custom themes. It puts navController in the themeManagerDelegate
     * slot and fixes variant at 2. Variants 0 and 1 cast that slot to SynchronizedLazyImpl and
     * would throw ClassCastException if built this way.
     */
    constructor(
        items: ArrayList<String>,
        itemWidth: Float,
        navController: NavHostController,
        keyboardController: SoftwareKeyboardController?,
        focusRequester: FocusRequester,
        inAppRatingManagerDelegate: SynchronizedLazyImpl<*>,
        prefsDelegate: CachedPreferenceModel<AppPrefs>,
        selectedThemeDelegate: MutableState<String?>
    ) : this(
        items,
        keyboardController,
        focusRequester,
        inAppRatingManagerDelegate,
        prefsDelegate,
        itemWidth,
        navController,
        selectedThemeDelegate,
        2
    )

    override fun invoke(GridItems: LazyGridIntervalContent) {

        // Any variant other than 0 or 1 takes the else branch, which casts themeManagerDelegate to
        // NavHostController.
        when (variant) {
            0 -> {
                with(GridItems) {
                    // The item count is items.size at this call, and each item later reads
                    // items[index] from the same list. All three branches use the key 699646206
                    // with tracking enabled.
                    `items$1`(
                        items.size,
                        `SimpleActor$1`(5, `HomeScreenV2Kt$$ExternalSyntheticLambda3`(19), items),
                        `RootMeasurePolicy$measure$3`(12, items),
                        ComposableLambdaImpl(
                            ThemeGridItemContent(
                                items = items,
                                itemWidth = itemWidth,
                                themeManagerDelegate = themeManagerDelegate as SynchronizedLazyImpl<*>,
                                selectedThemeDelegate = selectedThemeDelegate,
                                keyboard = keyboardController,
                                focusRequester = focusRequester,
                                inAppRatingManagerDelegate = inAppRatingManagerDelegate,
                                prefsDelegate = prefsDelegate,
                                variant = 0
                            ),
                            true,
                            699646206
                        )
                    )
                }
            }

            // Built the same way as variant 0. Only the numbers passed to `SimpleActor$1`,
            // `HomeScreenV2Kt$$ExternalSyntheticLambda3` and `RootMeasurePolicy$measure$3` and the
            // content variant differ.
            1 -> {
                with(GridItems) {
                    `items$1`(
                        items.size,
                        `SimpleActor$1`(6, `HomeScreenV2Kt$$ExternalSyntheticLambda3`(20), items),
                        `RootMeasurePolicy$measure$3`(13, items),
                        ComposableLambdaImpl(
                            ThemeGridItemContent(
                                items = items,
                                itemWidth = itemWidth,
                                themeManagerDelegate = themeManagerDelegate as SynchronizedLazyImpl<*>,
                                selectedThemeDelegate = selectedThemeDelegate,
                                keyboard = keyboardController,
                                focusRequester = focusRequester,
                                inAppRatingManagerDelegate = inAppRatingManagerDelegate,
                                prefsDelegate = prefsDelegate,
                                variant = 1
                            ),
                            true,
                            699646206
                        )
                    )
                }
            }

            else -> {
                // ThemeGridItemContent is built through its NavHostController constructor, so its
                // variant is also 2 and it uses the custom-theme branch.
                with(GridItems) {
                    `items$1`(
                        items.size,
                        `SimpleActor$1`(4, `HomeScreenV2Kt$$ExternalSyntheticLambda3`(18), items),
                        `RootMeasurePolicy$measure$3`(11, items),
                        ComposableLambdaImpl(
                            ThemeGridItemContent(
                                items = items,
                                itemWidth = itemWidth,
                                navController = themeManagerDelegate as NavHostController,
                                keyboard = keyboardController,
                                focusRequester = focusRequester,
                                inAppRatingManagerDelegate = inAppRatingManagerDelegate,
                                prefsDelegate = prefsDelegate,
                                selectedThemeDelegate = selectedThemeDelegate
                            ),
                            true,
                            699646206
                        )
                    )
                }
            }
        }
    }
}
