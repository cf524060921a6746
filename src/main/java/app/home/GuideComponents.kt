/*
 * Renders the guides screen and its cards. GuidesContent builds a fixed list of five guides from
 * string resources and starts an entrance animation through offsetAnimationJob with two
 * Animatables. It lists the guides in a LazyColumn whose graphics layer reads those animatables
 * for horizontal shift and opacity, and tapping a card navigates to that guide's path. GuideCard
 * and GuideOverlayCard follow one pattern: a MutableInteractionSource feeds a pressed state that
 * drives a spring-animated scale, and the click has no indication, so the shrink is the only press
 * feedback. LabeledText is a separate stacked title and subtitle.
 */
package app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import com.syrono.ai.keyboard.R
import app.backup.AppResolver
import com.syrono.ai.keyboard.app.LocalNavController
import app.util.AppHelpers
import com.syrono.ai.keyboard.app.apptheme.ORANGE500
import com.syrono.ai.keyboard.app.apptheme.grey900
import com.syrono.ai.keyboard.app.home.Guide
import com.syrono.ai.keyboard.app.home.GuideCardContent as TutorialGuideCardContent
import com.syrono.ai.keyboard.app.home.ModernGuideCardContent

object GuideComponents {
        private val SURFACE_VARIANT = Color(0xFFF7F3FF)

        @Composable
        fun GuidesContent() {
            val context = LocalContext.current
            // guideContext is the same object as context and serves as the remember key below, so
            // the list is rebuilt only when a different Context instance arrives.
            val guideContext = context
            
            // Titles are read from resources once, when the list is built, so they follow the
            // Context that was current at that moment. Each Guide also gets a name string and a
            // drawable for its thumbnail.
            val guides by remember(guideContext) {
                mutableStateOf(
                    listOf(
                        Guide(
                            guideContext.getString(R.string.guide_for_grammar_fix_lanlatec_and_chatgpt),
                            "how_to_use",
                            R.drawable.main_guide
                        ),
                        Guide(
                            guideContext.getString(R.string.how_to_use_clever_reply),
                            "accessibility_permission_guide",
                            R.drawable.clever_reply_guide
                                ),
                        Guide(
                            guideContext.getString(R.string.how_to_use_ai_assistance),
                            "ai_assistance_guide",
                            R.drawable.ai_assistance_guide
                        ),
                        Guide(
                            guideContext.getString(R.string.install_syrono_on_chrome),
                            "install_on_chrome",
                            R.drawable.guide_thumbnail_chrome
                        ),
                        Guide(
                            guideContext.getString(R.string.install_syrono_on_desktop),
                            "install_on_desktop",
                            R.drawable.guide_thumbnail_desktop
                        )
                    )
                )
            }

            // This one controller serves two jobs: the top bar's back action and opening a guide
            // from a card.
            val navController = LocalNavController.current
            // The scope is tied to this composition, so coroutines launched through it stop when
            // the screen leaves composition.
            val scope = rememberCoroutineScope()

            // The resolved app object supplies the guideVideoDownloader that is handed to the
            // animation job.
            val app = AppResolver.resolveApp(context)

            // translationX is in pixels, so -300 starts the list 300 pixels left of its resting
            // place, and progress 0 starts it fully transparent.
            val offset = remember { Animatable(-300f) }
            val progress = remember { Animatable(0f) }
            // Keying on Unit runs the job once each time the screen enters composition, not on
            // every recomposition.
            LaunchedEffect(Unit) {
                offsetAnimationJob(
                    scope = scope,
                    offsetX = offset,
                    alpha = progress,
                    videoCacheManagerDelegate = app.guideVideoDownloader
                )
            }

            Scaffold(
                topBar = {
                    AppHelpers.SettingsTopBar(stringResource(R.string.guides), { navController.popBackStack() })
                }
            ) { innerPadding ->
                // The list slides in and fades in with the two animatables.
                LazyColumn(
                    Modifier
                        .padding(innerPadding)
                        .padding(horizontal = 16.dp)
                        .graphicsLayer {
                            // Reading the animatables inside the graphicsLayer block means each
                            // animation frame only updates the layer, without recomposing the list
                            // items.
                            translationX = offset.value
                            alpha = progress.value
                        },
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Each card navigates with its own guide's path, captured when the item is
                    // composed.
                    items(guides) { guide ->
                        GuideCard(guide) { navController.navigate(guide.path) }
                    }
                }
            }
        }

        /**
         * Wraps the card in a Box so a small orange surface can overlap the card's top-end corner.
         * The card shrinks slightly while pressed.
         */
        @Composable
    fun GuideCard(guide: Guide, onClick: () -> Unit) {
        val interactionSource = remember { MutableInteractionSource() }
        // The clickable below emits press interactions into this source, which turns them into a
        // State that is true only while a finger is down.
        val isPressed = interactionSource.collectIsPressedAsState()

        // Pressing sets the target to 0.97, so a 300dp-wide card draws about 291dp wide. Stiffness
        // 1500 makes the spring settle quickly in both directions.
        val scale by animateFloatAsState(
            targetValue = if (isPressed.value) 0.97f else 1f,
            animationSpec = spring(stiffness = 1500f)
        )

        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
        // Scale only changes drawing, not layout, so neighbouring items in the list do not move
        // while a card is pressed.
        Card(
            modifier = Modifier
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 4.dp)
                .fillMaxWidth()
                .scale(scale, scale)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // This runs after a completed tap; pressing alone only triggers the scale
                    // animation.
                    onClick()
                },
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 12.dp, pressedElevation = 16.dp)
        ) {
            ModernGuideCardContent(guide)
        }

        // The surface is declared after the Card, so it draws on top of it, aligned to the Box's
        // top-end corner. It has no content of its own.
        Surface(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(end = 8.dp),
            shape = RoundedCornerShape(12.dp),
            color = ORANGE500,

            shadowElevation = 4.dp
        ) {}
    }
}

        /**
         * Takes the caller's modifier first and then adds fillMaxHeight, so the card fills
         * whatever height the caller's constraints allow. It shrinks further than GuideCard, to
         * 0.95, while pressed.
         */
        @Composable
    fun GuideOverlayCard(guide: Guide, modifier: Modifier, onClick: () -> Unit) {
        val interactionSource = remember { MutableInteractionSource() }
        val isPressed = interactionSource.collectIsPressedAsState()

        val scale by animateFloatAsState(
            targetValue = if (isPressed.value) 0.95f else 1f,
            animationSpec = spring(stiffness = 1500f)
        )

        Card(
            modifier = modifier
                .fillMaxHeight()
                .scale(scale, scale)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onClick() }
                ),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 6.dp, pressedElevation = 12.dp)
        ) {
            // This is the tutorial-package GuideCardContent under an import alias, unlike the
            // ModernGuideCardContent that GuideCard uses.
            TutorialGuideCardContent(guide)
        }
    }

        /**
         * Stacks a bold title above a dimmer subtitle, with 20dp horizontal padding.
         */
        @Composable
        fun LabeledText(title: String, subtitle: String) {
            Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
    ) {
        Text(
            text = title,
            color = grey900,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.headlineSmall
        )
        // A 4dp gap separates the title from the subtitle.
        Spacer(modifier = Modifier.height(4.dp))
        // The subtitle reuses the title colour at 60% alpha for lower contrast.
        Text(
            text = subtitle,
            color = grey900.copy(alpha = 0.6f),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
}
