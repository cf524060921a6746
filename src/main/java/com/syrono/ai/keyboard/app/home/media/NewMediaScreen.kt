/*
 * Renders the media settings page: a scaffold with a top bar, a keyboard preview field pinned to
 * the bottom, and settings content that slides in from the left while fading in. Both entry
 * animations start together in one launched effect on first composition. Their values are read
 * inside a graphicsLayer block, so each frame changes only the layer transform. The overflow
 * menu's open state is local, set by the icon button and cleared on dismissal or item selection.
 */
package com.syrono.ai.keyboard.app.home.media

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.lib.compose.PreviewKeyboardField
import com.syrono.ai.keyboard.lib.compose.rememberPreviewFieldController
import com.syrono.ai.keyboard.lib.compose.stringRes
import kotlinx.coroutines.launch
import com.syrono.ai.keyboard.app.components.ModernTopBar

/**
 * Media settings screen with slide-in and fade-in entry animations.
 */
@Composable
fun NewMediaScreen() {
    val prefs by florisPreferenceModel()
    var showMenu by remember { mutableStateOf(false) }
    val navController = LocalNavController.current
    val previewFieldController = rememberPreviewFieldController()
    // Assigned on every recomposition, so the preview field is marked visible whenever this screen
    // composes.
    previewFieldController.isVisible = true

    // Starts 300 pixels left of rest, since translationX is in pixels; remember keeps the same
    // animatable across recompositions so the motion never restarts.
    val offsetX = remember { Animatable(-300f) }
    val alpha = remember { Animatable(0f) }

    // Keyed on Unit, so the analytics event and both animations run once when the screen enters
    // composition, not on each recomposition.
    LaunchedEffect(Unit) {
        Analytics.track("view_media_settings", null)
        // Separate child coroutines let slide and fade run in parallel; animateTo suspends, so two
        // sequential calls would hold the fade until the spring settles.
        launch {
            // A damping ratio of 1 brings the offset to 0 without overshooting, and the low
            // stiffness gives a slow glide.
            offsetX.animateTo(0f, animationSpec = spring(dampingRatio = 1f, stiffness = 50f))
        }
        launch {
            // Reaches full opacity after a fixed 600 ms, typically before the spring has settled.
            alpha.animateTo(1f, animationSpec = tween(durationMillis = 600))
        }
    }

    Scaffold(
        topBar = {
            ModernTopBar(
                stringRes(R.string.settings__media__title),
                onNavigateBack = remember(navController) { { navController.popBackStack() } },
                actions = {
                    Box(
                        modifier = Modifier.background(Color.Transparent, CircleShape)
                    ) {
                        IconButton(
                            onClick = { showMenu = true },
                            modifier = Modifier
                                .size(45.dp)
                                .background(Color.Transparent, CircleShape)
                                .padding(4.dp)
                        ) {
                            Icon(
                                imageVector = Icons.Default.MoreVert,
                                contentDescription = stringRes(R.string.other_options),
                            )
                        }
                        // Anchored to the enclosing Box, so the menu opens at the icon, shifted 4
                        // dp down.
                        DropdownMenu(
                            expanded = showMenu,
                            onDismissRequest = { showMenu = false },
                            offset = DpOffset(x = 0.dp, y = 4.dp),
                            modifier = Modifier
                        ) {
                            // Closes the menu before navigating, so it is not still expanded when
                            // the user comes back.
                            DropdownMenuItem(
                                onClick = { showMenu = false;
                                    Analytics.trackScreen("other");
                                    navController.navigate("settings/advanced");
                                },
                                text = @Composable { Text(stringRes(R.string.settings__other__title)) }
                            )
                        }
                    }
                },
            )
        },
        bottomBar = { PreviewKeyboardField(previewFieldController) },
        content = { padding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // Reading the animated value inside the layer block means each frame only
                        // redraws the layer instead of recomposing the content.
                        translationX = offsetX.value
                        // The explicit receiver is needed because the local alpha animatable
                        // shadows the layer's own alpha property.
                        this.alpha = alpha.value
                    }
                    .background(
                        Color.Transparent
                    )
                    .padding(padding)
            ) {
                // The scaffold padding is applied after the layer modifier, so the content stays
                // clear of the top bar and preview field while the whole box moves.
                ModernSettingsContent(
                    prefs = prefs,
                )
            }
        }
    )
}
