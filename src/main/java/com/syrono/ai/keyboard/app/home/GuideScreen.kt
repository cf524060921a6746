/*
 * Shows the in-app guide list: a remembered list of four Guide entries is split into one featured
 * card (the first entry) and a header followed by ordinary cards (the rest), all inside one
 * LazyColumn. On first composition the list slides in from the left and fades in over 600 ms. The
 * same effect asks the application's video cache manager to pre-cache two guide videos on the IO
 * dispatcher. Every card routes its tap through a freshly built GuideScreenCallback that receives
 * the shared NavController. Both card composables share one press pattern: an interaction source
 * drives a spring-animated scale instead of a ripple.
 */
package com.syrono.ai.keyboard.app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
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
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.apptheme.ORANGE500
import com.syrono.ai.keyboard.app.apptheme.grey900
import com.syrono.ai.keyboard.florisApplication

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private val newYearBadge = Color(0xFFF7F3FF)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GuideScreen() {
    val context = LocalContext.current
    
    // Titles are resolved with context.getString once, when this keyless remember block first
    // runs, so later recompositions reuse the same strings and list. Order matters: index 0
    // becomes the featured card and the remaining entries fill the cards below the header.
    val guides by remember {
        mutableStateOf(
            listOf(
                Guide(
                    context.getString(R.string.guide_for_grammar_fix_lanlatec_and_chatgpt),
                    "how_to_use",
                    R.drawable.main_guide
                ),
                Guide(
                    context.getString(R.string.how_to_use_clever_reply),
                    "accessibility_permission_guide",
                    R.drawable.clever_reply_guide
                ),
                Guide(
                    context.getString(R.string.how_to_use_ai_assistance),
                    "ai_assistance_guide",
                    R.drawable.ai_assistance_guide
                ),
                Guide(
                    context.getString(R.string.install_syrono_on_desktop),
                    "install_on_desktop",
                    R.drawable.desktop_guide
                )
            )
        )
    }

    val navController = LocalNavController.current
    val scope = rememberCoroutineScope()
    val videoCacheManager = context.florisApplication().videoCacheManager
    
    // Entrance animation: slide in from the left while fading in
    val slideOffset = remember { Animatable(-300f) }
    // Both animatables start at their hidden values (-300 px offset, alpha 0) and are remembered
    // so they keep their progress across recompositions.
    val contentAlpha = remember { Animatable(0f) }

    // Keyed on Unit, so it runs once when GuideScreen enters composition and not again on
    // recomposition.
    LaunchedEffect(Unit) {
        // The two animations are launched as separate coroutines in the remembered scope, so they
        // run side by side and the effect moves straight on to pre-caching instead of waiting 600
        // ms for them.
        scope.launch { slideOffset.animateTo(0f, animationSpec = tween(600)) }
        scope.launch { contentAlpha.animateTo(1f, animationSpec = tween(600)) }
        // Pre-cache the guide videos off the main thread
        withContext(Dispatchers.IO) {
            val videoUrls = listOf(
                "https://www.quillkeys.example/assistant/install_on_desktop",
                "https://www.quillkeys.example/assistant/how_to_use"
            )
            // Runs inside the effect's own coroutine, so this block is cancelled with the effect
            // when the screen leaves composition.
            videoCacheManager.value.preCacheMultipleVideos(videoUrls)
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { 
                    Text(
                        "📚 Guides",
                        style = MaterialTheme.typography.headlineMedium,
                        fontWeight = FontWeight.Bold,
                        color = grey900
                    )
                },
                navigationIcon = {
                    IconButton(
                        onClick = { navController.popBackStack() }
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Back"
                        )
                    }
                }
            )
        }
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // Reading the animatables inside the graphicsLayer block defers the reads
                        // to the layer phase, so each animation frame updates only translation and
                        // alpha without recomposing or relaying out the list.
                        translationX = slideOffset.value
                        alpha = contentAlpha.value
                    },
                contentPadding = PaddingValues(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                item {
                    // Featured guide
                    val mainGuide = guides.first()
                    // first() would throw on an empty list; the list built above always has four
                    // entries. A tap builds a GuideScreenCallback and invokes it immediately.
                    ModernFeaturedGuide(
                        guide = mainGuide,
                        onClick = { 
                            GuideScreenCallback(0, navController, mainGuide)()
                        }
                    )
                }
                
                item {
                    ModernSectionHeader(
                        subtitle = "Explore more QuillKeys capabilities"
                    )
                }

                // drop(1) skips the featured entry, so each guide appears exactly once: with four
                // guides, three cards follow the header. Each callback is built per click with the
                // same arguments as the featured card's.
                items(guides.drop(1)) { guide ->
                    ModernGuideCard(
                        guide = guide,
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(vertical = 6.dp)
                            .fillMaxWidth(),
                        onClick = {
                            GuideScreenCallback(0, navController, guide)()
                        }
                    )
                }
            }
        }
    }
}

@Composable
fun ModernFeaturedGuide(
    guide: Guide,
    onClick: () -> Unit
) {
    // A dedicated interaction source lets the clickable below report presses, which
    // collectIsPressedAsState turns into state for the scale animation.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    
    // Pressing shrinks the card to 97% and releasing springs it back to full size. Scale is a draw
    // transform, so the surrounding layout does not shift.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.97f else 1f,
        animationSpec = spring(stiffness = Spring.StiffnessMedium)
    )
    
    // The Box stacks the card and the badge; children declared later draw on top, so the Surface
    // after the card overlays it.
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // indication = null removes the ripple, leaving the scale animation as the visible tap
        // feedback. Because padding comes before scale, the card shrinks inside its 16 dp side
        // margins.
        ElevatedCard(
            modifier = Modifier
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 4.dp)
                .fillMaxWidth()
                .scale(scale)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) { onClick() },
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.elevatedCardColors(
                containerColor = Color.White
            ),
            elevation = CardDefaults.elevatedCardElevation(
                defaultElevation = 12.dp,
                pressedElevation = 16.dp
            )
        ) {
            Column {
                // Image
                Image(
                    painter = painterResource(id = guide.thumbnailRes),
                    contentDescription = guide.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                )
            }
        }
        
        // Hot badge on top right
        Surface(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(end = 8.dp),
            shape = RoundedCornerShape(12.dp),
            color = ORANGE500,
            shadowElevation = 4.dp
        ) {
            // With 6 dp padding around an 11 dp icon, the badge measures 23 dp square. Aligned
            // TopEnd with 8 dp end padding, it spans 8 to 31 dp from the right edge and 0 to 23 dp
            // from the top. The card's edges sit at 16 dp and 12 dp, so the badge straddles the
            // card's top-right corner.
            Box(
                modifier = Modifier.padding(6.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.LocalFireDepartment,
                    contentDescription = "Hot",
                    tint = Color.White,
                    modifier = Modifier.size(11.dp)
                )
            }
        }
    }
}

@Composable
fun ModernGuideCard(
    guide: Guide,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    
    // Cards below the header shrink further than the featured one, to 95%, with the same spring.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.95f else 1f,
        animationSpec = spring(stiffness = Spring.StiffnessMedium)
    )
    
    // The caller's modifier (padding and full width in GuideScreen) comes first, so scale and
    // clickable apply to the already padded area. The image here is 180 dp tall, against 150 dp
    // for the featured card.
    ElevatedCard(
        modifier = modifier
            .scale(scale)
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) { onClick() },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.elevatedCardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.elevatedCardElevation(
            defaultElevation = 6.dp,
            pressedElevation = 12.dp
        )
    ) {
        Column {
            // Image
            Image(
                painter = painterResource(id = guide.thumbnailRes),
                contentDescription = guide.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(180.dp)
            )
        }
    }
}

@Composable
fun ModernSectionHeader(
    subtitle: String
) {
    // The 20 dp horizontal padding sets the header text slightly inside the 16 dp card margins.
    // The title is fixed text; only the subtitle comes from the caller.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
    ) {
        Text(
            text = "More Guides",
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
            color = grey900
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The subtitle reuses the title's grey at 60% alpha, so it reads as secondary to the
        // title.
        Text(
            text = subtitle,
            style = MaterialTheme.typography.bodyMedium,
            color = grey900.copy(alpha = 0.6f)
        )
    }
}
