/*
 * Builds the glide-typing settings screen: a Scaffold with a top bar, a typing preview field at
 * the bottom and a scrolling column of glide sections that slides in from the left while fading
 * in. The current glide-enabled preference is copied into local state, and an observer keeps that
 * state in step with later changes. The sections read this state to decide whether they are
 * clickable. The same showSortingDialog state object is handed to the top bar's overflow menu.
 */
package com.syrono.ai.keyboard.app.home.gestures

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.lib.compose.rememberPreviewFieldController
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.navigation.AppPrefs
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.components.ModernTopBar
import com.syrono.ai.keyboard.app.home.media.`NewMediaScreenKt$NewMediaScreen$2$2`
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.lib.android.isChrome
import com.syrono.ai.keyboard.lib.android.isEffectivelyTv
import com.syrono.ai.keyboard.lib.compose.PreviewField
import com.syrono.ai.keyboard.lib.compose.PreviewFieldMini
import com.syrono.ai.keyboard.lib.compose.ignoreHorizontalParasitePadding
import dev.patrickgold.jetpref.datastore.model.observeAsState

@Composable
fun NewGesturesScreen() {
    val prefs by florisPreferenceModel()
    // Created here so that its state outlives top-bar recompositions, then passed down to the menu
    // in NewGesturesTopBar.
    val showSortingDialog = remember { mutableStateOf(false) }
    val navController = LocalNavController.current

    // Seeded once from the stored value, so the first frame already has the right clickability
    // before the observer at the effect below runs.
    val glideEnabled = remember {
        mutableStateOf(prefs.glide.enabled.get())
    }

    val fieldController = rememberPreviewFieldController()
    // Runs on every recomposition, not only the first, so the preview is asked to stay visible
    // each time.
    fieldController.setVisible(true)

    // The column starts 300 px to the left and fully transparent, and both values go to their
    // resting values when the screen enters composition.
    val slideOffset = remember { Animatable(-300f) }
    val alpha = remember { Animatable(0f) }

    // Slide the content in from the left while fading it in
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the view event is sent once each time the screen enters composition,
        // not on recomposition.
        Analytics.track("view_gestures_settings", null)
        // Two child coroutines let the slide and the fade run at the same time; the spring has no
        // fixed duration, so the slide may settle after the 600 ms fade ends.
        launch {
            slideOffset.animateTo(
                targetValue = 0f,
                animationSpec = spring(
                    dampingRatio = Spring.DampingRatioNoBouncy,
                    stiffness = Spring.StiffnessVeryLow
                )
            )
        }
        launch {
            alpha.animateTo(
                targetValue = 1f,
                animationSpec = tween(durationMillis = 600, delayMillis = 0)
            )
        }
    }


    // Keep the local state in sync with the glide preference while this screen is composed, so
    // later preference changes update the sections' clickability.
    val glidePref = prefs.glide.enabled.observeAsState()
    // Keyed on the observed value, so the effect restarts and copies the new value whenever the
    // preference flips.
    LaunchedEffect(glidePref.value) {
        glideEnabled.value = glidePref.value
    }

    Scaffold(
        topBar = {
            NewGesturesTopBar(
                navController = navController,
                showSortingDialog = showSortingDialog,
                prefs = prefs
            )
        },
        bottomBar = {
            if (LocalContext.current.isEffectivelyTv()) {
                // On devices that count as TV, the compact preview is used and the horizontal
                // padding adjustment is not applied.
                PreviewFieldMini(
                    modifier = Modifier,
                    controller = fieldController,
                    isDarkMode = null
                )
            } else {
                PreviewField(
                    modifier = Modifier.ignoreHorizontalParasitePadding(),
                    controller = fieldController,
                    isDarkMode = null
                )
            }
        },
        content = {

            var isVisible by remember {
                mutableStateOf(false)
            }

            LaunchedEffect(Unit) {
                // Visibility turns true only after the first composition, so the column is added
                // one frame later than the Scaffold.
                isVisible = true
            }

            if (isVisible) {
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .fillMaxHeight()
                        .padding(it)
                        .graphicsLayer {
                            // Animated values are read inside the layer block, so each animation
                            // frame updates the layer without recomposing the column's sections.
                            translationX = slideOffset.value
                            this.alpha = alpha.value
                        }

                ) {
                    glidePreviewField(
                        keyboardMode = it,
                        isClickable = glideEnabled.value
                    )
                    Divider()
                    // Gets no clickability flag, so it ignores whether glide is enabled.
                    glideBehaviorSection()
                    Divider()
                    defaultStrokeSection(
                        isClickable = glideEnabled.value
                    )
                    Divider()
                    showStrokeTileSection(
                        isClickable = glideEnabled.value
                    )
                    Divider()
                    showTrailsSection(
                        isClickable = glideEnabled.value
                    )
                    // When isChrome is true for this context, the halo section and the divider
                    // above it are left out.
                    if (!isChrome(LocalContext.current)) {
                        Divider()
                        haloSection(
                            isClickable = glideEnabled.value
                        )
                    }
                }
            }


        }
    )
}

/** Title and back arrow; the overflow menu is the gestures reset menu (the media screen's menu lambda, id 4). */
@Composable
fun NewGesturesTopBar(
    navController: NavController,
    showSortingDialog: MutableState<Boolean>,
    prefs: AppPrefs,
) {
    // Back pops one entry off the navigation stack, and the actions slot renders the menu content
    // with the prefs and the shared dialog state.
    ModernTopBar(
        title = stringRes(R.string.settings__gestures__title_2),
        onNavigateBack = { navController.popBackStack() },
        actions = { `NewMediaScreenKt$NewMediaScreen$2$2`(prefs, showSortingDialog, 4).Content() },
    )
}
