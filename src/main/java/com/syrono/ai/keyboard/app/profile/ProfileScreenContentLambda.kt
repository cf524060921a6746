/*
 * Draws the profile screen body: a lazy list of profile entries and a version caption pinned to
 * the bottom. Both are shifted sideways and faded by the same two animated values. The constructor
 * only stores state owned by the caller, and invoke passes nearly all of it unchanged to
 * ProfileScreenListContent. The shared mutable holders (sheet type, sheet visibility, click flags)
 * are therefore the same instances that the caller and the list read and write.
 */
package com.syrono.ai.keyboard.app.profile

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.caption3
import com.syrono.ai.keyboard.usecases.InAppRatingManager
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Every field is passed through unchanged. The Ref.BooleanRef and MutableState holders are shared
 * by reference, so writes made inside the list are visible to whoever built this object.
 */
class ProfileScreenContentLambda(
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
    @Composable
    operator fun invoke() {
        // A full-size Box lets the caption sit over the list at the bottom. The list's 80 dp
        // bottom padding keeps its last items clear of the caption, which has 24 dp of bottom
        // padding.
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Main content
            LazyColumn(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 4.dp, end = 24.dp, bottom = 80.dp)
                        .graphicsLayer {
                            // Reading offsetX and alpha inside graphicsLayer applies them at draw
                            // time, so each animation frame updates translation and opacity
                            // without recomposing the list.
                            translationX = offsetX.value
                            alpha = this@ProfileScreenContentLambda.alpha.value
                        },
            ) {
                // Builds the list items in the LazyColumn's scope by invoking the content object
                // with this LazyListScope.
                ProfileScreenListContent(
                    isPremium,
                    enableRateUs,
                    navController,
                    displayName,
                    prefsDelegate,
                    coroutineScope,
                    isRateUsClicked,
                    activeBottomSheetType,
                    showSheet,
                    sheetState,
                    inAppRatingManagerDelegate,
                    refererFreeWords,
                    logoutEnabled,
                    deleteDataEnabled,
                    isDeleteOrLogoutClicked,
                ).invoke(this)
            }

            // App version
            Text(
                text = "App Version: 8.4.0",
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 24.dp)
                        .testTag("app_version_text")
                        .graphicsLayer {
                            // Uses the same transform as the list, so the list and the caption
                            // slide and fade together.
                            translationX = offsetX.value
                            alpha = this@ProfileScreenContentLambda.alpha.value
                        },
                style = caption3,
                color = black.copy(alpha = 0.4f),
                textAlign = TextAlign.Center,
            )
        }
    }
}
