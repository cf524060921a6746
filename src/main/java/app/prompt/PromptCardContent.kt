/*
 * Draws one tappable prompt card whose scale, shadow and icon size react to press state through
 * spring animations. A shared interaction source feeds the card's press state back into those
 * animations. A click launches navigation to the prompt's detail screen in the given coroutine
 * scope. The card's inner content goes to PromptCardBody together with the icon scale.
 */
package app.prompt

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.promptLib.PromptRepository
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun AnimatedVisibilityScope.PromptCardContent(
    promptEntity: PromptEntity,
    coroutineScope: CoroutineScope,
    navController: NavHostController,
    stringContext: Context,
    toast: Ref.ObjectRef<Toast?>,
    context: Context,
    promptRepository: Lazy<PromptRepository>,
) {
    // Remembered with its captured values as keys, so the click lambda is rebuilt only when the
    // prompt, scope or controller changes.
    val onClick: () -> Unit = remember(promptEntity, coroutineScope, navController) {
        { coroutineScope.launch { openPromptCoroutine(promptEntity, navController) } }
    }
    // Passed to the Card below, so presses on the card are what collectIsPressedAsState observes.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState()
    val isHovered = remember { mutableStateOf(false) }
    // Press takes priority over hover: pressed targets 0.97, hovered 1.02, otherwise 1.
    val cardScale = animateFloatAsState(
        if (isPressed.value) 0.97f else if (isHovered.value) 1.02f else 1f,
        spring(dampingRatio = 0.5f, stiffness = 10000f),
        label = "card_scale",
    )
    // Pressed targets 1, hovered 8, resting 2. Reading these values during composition recomposes
    // the card on each animation frame.
    val shadowElevation = animateFloatAsState(
        if (isPressed.value) 1f else if (isHovered.value) 8f else 2f,
        spring(dampingRatio = 0.75f, stiffness = 1500f),
        label = "shadow_elevation",
    )
    // A damping ratio of 0.2 makes the icon overshoot and bounce around 0.9 on press, and around 1
    // on release.
    val iconScale = animateFloatAsState(
        if (isPressed.value) 0.9f else 1f,
        spring(dampingRatio = 0.2f, stiffness = 10000f),
        label = "icon_scale",
    )
    // The pressed elevation tracks the animated value plus 2, so a settled press shows 1 + 2 = 3
    // dp.
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .graphicsLayer {
                scaleX = cardScale.value
                scaleY = cardScale.value
            },
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(
            defaultElevation = shadowElevation.value.dp,
            pressedElevation = (shadowElevation.value + 2f).dp,
        ),
        interactionSource = interactionSource,
    ) {
        PromptCardBody(iconScale, promptEntity, stringContext, toast, context, promptRepository)
    }
}
