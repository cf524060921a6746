/*
 * Provides the create-custom-assistance button in a pulsing form and a static form, plus a
 * selectable category chip. Both buttons send their click to onCreateCustomAssistance with the
 * navigation controller and the visibility state. Category chips share one selected-id state.
 * Writing a new id recomposes every chip, which then rescales and recolors from the id comparison.
 */
package app.prompt

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.components.PromptActionButton
import androidx.navigation.NavHostController
import app.res.stringRes
import app.theme.CategorySelectedColor
import app.theme.CategoryUnselectedColor
import app.ui.animation.rememberPulseAnimation
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.promptLib.PromptCategory

@Composable
fun AnimatedVisibilityScope.PulsingCreateAssistanceButton(
    navController: NavHostController,
    isVisible: MutableState<Boolean>,
) {
    // The scale comes from the pulse state and is read inside graphicsLayer, so the pulse redraws
    // the button without recomposing it.
    val pulse = rememberPulseAnimation(1.05f)
    val modifier = Modifier
        .height(56.dp)
        .graphicsLayer {
            scaleX = pulse.value
            scaleY = pulse.value
        }
    val text = stringRes(R.string.create_custom_assistance)
    PromptActionButton(
        text,
        null,
        { onCreateCustomAssistance(navController, isVisible) },
        modifier,
        { Icon(Icons.Filled.Add, contentDescription = null) },
        Modifier.fillMaxWidth(),
    )
}

@Composable
fun AnimatedVisibilityScope.CreateAssistanceButton(
    navController: NavHostController,
    isVisible: MutableState<Boolean>,
) {
    // Same arguments as the pulsing variant, without the scale layer.
    val modifier = Modifier.height(56.dp)
    val text = stringRes(R.string.create_custom_assistance)
    PromptActionButton(
        text,
        null,
        { onCreateCustomAssistance(navController, isVisible) },
        modifier,
        { Icon(Icons.Filled.Add, contentDescription = null) },
        Modifier.fillMaxWidth(),
    )
}

@Composable
fun LazyItemScope.PromptCategoryItem(
    category: PromptCategory,
    selectedCategoryId: MutableState<String>,
) {
    val baseModifier = Modifier.padding(start = 8.dp)
    // Selection comes from comparing ids, so exactly the chips whose id equals the shared value
    // render as selected.
    val isSelected = selectedCategoryId.value == category.id
    // A stiffness of 50 gives a slow, springy growth to 1.05 when the chip is selected and a
    // shrink back to 1 when it is deselected.
    val categoryScale = animateFloatAsState(
        if (isSelected) 1.05f else 1f,
        spring(dampingRatio = 0.5f, stiffness = 50f),
        label = "categoryScale",
    )
    var modifier: Modifier = baseModifier.graphicsLayer {
        scaleX = categoryScale.value
        scaleY = categoryScale.value
    }
    // The selected category is not clickable again
    if (!isSelected) {
        // Tapping sets the shared id. For example, choosing a chip while another is selected flips
        // both chips' isSelected on the next recomposition.
        modifier = modifier.clickable { selectedCategoryId.value = category.id }
    }
    // Colors switch instantly between the two category theme colors; only the scale is animated.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (isSelected) CategorySelectedColor else CategoryUnselectedColor,
        ),
    ) {
        PromptCategoryLabel(category, isSelected)
    }
}
