/*
 * Renders the create-assistant button in one of two forms chosen by classId, and both open prompt
 * creation through ListPromptsScreenAction. Value 0 gives a button that pulses in size, and any
 * other value gives a fixed-size one. Each form hands the action a fixed classId, 0 or 3, so the
 * action's branch and the source label passed to clickedAdNewPrompt follow from the form, not from
 * the caller's value.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import com.syrono.ai.keyboard.app.components.CtButton
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.EaseInOutSine
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.lib.compose.stringRes

/**
 * Button for creating a custom assistant. With [classId] 0 it is the pulsing floating action button,
 * otherwise the static button of the empty placeholder.
 */
@Composable
internal fun AnimatedVisibilityScope.ListPromptsScreenButton(
    selectedPlan: String?,
    navController: NavHostController,
    classId: Int
) {
    if (classId == 0) {
        // Scale eases from 1 to 1.05 over 2000 ms and back again, so one full pulse takes 4
        // seconds and the button grows by at most 5 percent.
        val scale by rememberInfiniteTransition("fab_pulse").animateFloat(
            initialValue = 1f,
            targetValue = 1.05f,
            animationSpec = infiniteRepeatable(
                animation = tween(2000, easing = EaseInOutSine),
                repeatMode = RepeatMode.Reverse
            ),
            label = "fab_scale"
        )
        CtButton(
            modifier = Modifier
                .height(56.dp)
                .graphicsLayer {
                    // Scale is read inside graphicsLayer, so each animation frame only redraws the
                    // layer without changing layout, and the 56 dp height stays as laid out.
                    scaleX = scale
                    scaleY = scale
                },
            text = stringRes(R.string.create_custom_assistance),
            contentModifier = Modifier.fillMaxHeight(1f),
            onClick = remember(selectedPlan, navController) {
                // Remembered per selectedPlan and navController, so the click handler is rebuilt
                // only when one of them changes; classId 0 selects the FAB branch.
                ListPromptsScreenAction(selectedPlan, navController, 0)
            },
            icon = { Icon(Icons.Default.Add, contentDescription = null) },
        )
    } else {
        CtButton(
            modifier = Modifier.height(56.dp),
            text = stringRes(R.string.create_custom_assistance),
            contentModifier = Modifier.fillMaxHeight(1f),
            onClick = remember(selectedPlan, navController) {
                // Passes 3, which the action treats like any value above 2: creating a new prompt
                // with the empty-placeholder label.
                ListPromptsScreenAction(selectedPlan, navController, 3)
            },
            icon = { Icon(Icons.Default.Add, contentDescription = null) },
        )
    }
}
