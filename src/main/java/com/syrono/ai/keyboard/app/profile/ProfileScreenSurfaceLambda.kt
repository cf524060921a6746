/*
 * Wraps the profile content in a full-size white Surface that respects the padding its caller
 * passes in. It holds the same set of arguments as ProfileScreenContentLambda and forwards them
 * unchanged by name, so it adds only the surface layer and the inner padding. Any change to one
 * constructor must be mirrored in the other.
 */
package com.syrono.ai.keyboard.app.profile

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.usecases.InAppRatingManager
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Fields are held only to rebuild ProfileScreenContentLambda on each composition. The mutable
 * holders and animations are passed as references to the same objects.
 */
class ProfileScreenSurfaceLambda(
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val alpha: Animatable<Float, AnimationVector1D>,
    private val isPremium: Boolean,
    private val enableRateUs: Boolean,
    private val navController: NavHostController,
    private val displayName: String,
    private val prefsDelegate: CachedPreferenceModel<*>,
    private val coroutineScope: CoroutineScope,
    private val isRateUsClicked: Ref.BooleanRef,
    private val activeBottomSheetType: MutableState<Any?>,
    private val showSheet: MutableState<Boolean>,
    private val sheetState: SheetState,
    private val inAppRatingManagerDelegate: Lazy<InAppRatingManager>,
    private val refererFreeWords: Long,
    private val logoutEnabled: Boolean,
    private val deleteDataEnabled: Boolean,
    private val isDeleteOrLogoutClicked: Ref.BooleanRef,
) {
    /**
     * innerPadding is applied after fillMaxSize, so the surface fills the parent and its content
     * is inset by that padding on every side.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Surface(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            color = Color.White,
        ) {
            // A new content object is created on every recomposition and invoked at once. It keeps
            // no state of its own, so recreating it loses nothing.
            ProfileScreenContentLambda(
                offsetX = offsetX,
                alpha = alpha,
                isPremium = isPremium,
                enableRateUs = enableRateUs,
                navController = navController,
                displayName = displayName,
                prefsDelegate = prefsDelegate,
                coroutineScope = coroutineScope,
                isRateUsClicked = isRateUsClicked,
                activeBottomSheetType = activeBottomSheetType,
                showSheet = showSheet,
                sheetState = sheetState,
                inAppRatingManagerDelegate = inAppRatingManagerDelegate,
                refererFreeWords = refererFreeWords,
                logoutEnabled = logoutEnabled,
                deleteDataEnabled = deleteDataEnabled,
                isDeleteOrLogoutClicked = isDeleteOrLogoutClicked,
            ).invoke()
        }
    }
}
