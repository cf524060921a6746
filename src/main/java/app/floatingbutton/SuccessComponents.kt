/*
 * Shows a success screen with an animated check badge, where the close button, the bottom button
 * and, during setup, the back key lead out of the flow. SuccessScreen checks once whether the
 * "setup" destination is on the back stack. onDone then pops through setup inclusively, or pops
 * one entry otherwise. SuccessAnimation starts two Animatables: pop scales the badge, and clock,
 * counting elapsed milliseconds, drives the looping rings and sparks.
 */
package app.floatingbutton

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import com.syrono.ai.keyboard.app.LocalNavController
import app.backup.DrawableIds
import app.rennebex.WaColors as AppColors

// Sparks around the badge: offset x / y in dp, start delay in ms, and colour.
private val SPARKS = listOf(
    CoverEntry(-52f, -46f, 0, AppColors.gradientStart),
    CoverEntry(54f, -38f, 250, AppColors.gradientEnd),
    CoverEntry(-46f, 44f, 500, AppColors.purple),
    CoverEntry(50f, 50f, 750, AppColors.greenToggle),
    CoverEntry(0f, -62f, 1000, AppColors.gradientStart),
)

/**
 * The ✓ badge: a 96 dp circle that pops in, two pulsing rings behind it
 * and a burst of small sparks, all inside a 132 dp box.
 */
@Composable
fun SuccessAnimation() {
    // Starts at 0, so the badge is invisible until PopAnimation scales it up; the Unit key runs
    // the effect once while the composable stays in composition.
    val pop = remember { Animatable(0f) }
    LaunchedEffect(Unit) {
        PopAnimation(pop)
    }
    // Value runs from 0 to 7400 and drives the rings and sparks.
    val clock = remember { Animatable(0f) }
    LaunchedEffect(Unit) {
        ClockAnimation(clock)
    }
    Box(Modifier.size(132.dp), contentAlignment = Alignment.Center) {
        // Two rings; the second starts 700 ms after the first.
        for ((index, ringSize) in listOf(0, 700).withIndex()) {
            Box(
                Modifier
                    .size(100.dp)
                    .graphicsLayer {
                        // Each ring loops every 1400 ms after its ringSize offset, and
                        // coerceAtLeast holds progress at 0 before that offset. For example, at
                        // clock 2000 the second ring gets (2000-700)%1400/1400 ≈ 0.93, so scale
                        // 1.28 and alpha 0.07. Once the clock stops at 7400, the rings hold their
                        // last phase.
                        val progress = ((clock.value - ringSize).coerceAtLeast(0f) % 1400f) / 1400f
                        scaleX = 1f + 0.3f * progress
                        scaleY = 1f + 0.3f * progress
                        alpha = 1f - progress
                    }
                    .border(2.dp, if (index == 0) AppColors.gradientStart else AppColors.gradientEnd, CircleShape)
            )
        }
        for (spark in SPARKS) {
            Box(
                Modifier
                    .graphicsLayer {
                        // Sparks loop every 1250 ms after their delay, moving outward and fading.
                        // For example, the spark with delay 250 at clock 1000 gets 750/1250 = 0.6,
                        // which places it at 32.4 dp, -22.8 dp with alpha 0.4.
                        val progress = ((clock.value - spark.delay).coerceAtLeast(0f) % 1250f) / 1250f
                        translationX = spark.x.dp.toPx() * progress
                        translationY = spark.y.dp.toPx() * progress
                        alpha = 1f - progress
                    }
                    .size(7.dp)
                    .clip(CircleShape)
                    .background(spark.color)
            )
        }
        Box(
            Modifier
                .graphicsLayer {
                    // Reading pop.value inside graphicsLayer updates only the layer on each frame.
                    // The keyframes overshoot to 1.08 before settling at 1.
                    scaleX = pop.value
                    scaleY = pop.value
                }
                .size(96.dp)
                .shadow(18.dp, CircleShape, ambientColor = AppColors.purple, spotColor = AppColors.purple)
                .clip(CircleShape)
                .background(AppColors.accentGradient),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(DrawableIds.ic_check_24),
                contentDescription = null,
                modifier = Modifier.size(44.dp),
                tint = Color.White,
            )
        }
    }
}

@Composable
fun SuccessScreen(backStackEntry: NavBackStackEntry) {
    val navController = LocalNavController.current
    val context = LocalContext.current

    drawBackStackScreen(backStackEntry)

    // Log the analytics event once on first composition.
    LaunchedEffect(Unit) {
        // The Unit key logs the event once while this screen stays in composition, not on every
        // recomposition.
        LogSuccessEvent(context)
    }

    // True when the "setup" destination is still on the back stack below this screen.
    val inSetup = remember { runCatching { navController.getBackStackEntry("setup") }.isSuccess }

    // inSetup is not a key because remember fixes its value at first composition.
    val onDone: () -> Unit = remember(navController, context) {
        {
            // Popping inclusively removes setup and every entry above it, this screen included.
            val popped = if (inSetup) {
                navController.popBackStack("setup", inclusive = true)
            } else {
                navController.popBackStack()
            }
            // popBackStack returns false when nothing was popped, for example when this screen is
            // the only entry. In that case the hosting Activity is finished, and if the context is
            // not an Activity, nothing happens.
            if (!popped) {
                (context as? Activity)?.finish()
            }
        }
    }

    // Outside setup, the back key keeps its default navigation behaviour.
    BackHandler(enabled = inSetup) { onDone() }

    // The close icon always calls onDone. The bottom button calls onDone only in setup and
    // otherwise calls navigateUp.
    Scaffold(
        topBar = {
            Box(Modifier.fillMaxWidth()) {
                IconButton(onClick = onDone) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
        },
        bottomBar = {
            Button(
                onClick = { if (inSetup) onDone() else navController.navigateUp() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
            ) {
                Icon(painterResource(DrawableIds.ic_check_24), contentDescription = null)
            }
        },
        containerColor = AppColors.screenBackground,
    ) { innerPadding ->
        Box(
            Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.Center,
        ) {
            SuccessAnimation()
        }
    }
}
