/*
 * Wraps ListPromptsScreen33 in an animated show and hide. The prompt list for the given chat is
 * shown only when the entry is not from notes. The navigation controller is passed through to that
 * screen unchanged.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.app.prompts_libs.ListPromptsScreen33

class ReplyAssistantVisibility(
    private val chat: String,
    private val isFromNotes: Boolean,
    private val controller: NavHostController,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The visible flag comes from a constructor value. On first composition the content
        // therefore simply appears or stays absent, and the transitions run only when the flag
        // changes at the same call site. On entry, the content scales from 30% with a bouncy
        // spring of damping 0.5, rises from one full height below, and fades in over 400ms after a
        // 200ms delay. On exit, it shrinks, fades and slides down together over 150ms.
        AnimatedVisibility(
            (!isFromNotes), 
            enter = scaleIn(
                spring(dampingRatio = 0.5f, stiffness = 200f),
                initialScale = 0.3f
            ) + fadeIn(animationSpec = tween(400, 200)) + slideInVertically(
                spring(
                    dampingRatio = 0.5f,
                    stiffness = 1500f
                ), 
                initialOffsetY = { it }
            ),
            exit = scaleOut(animationSpec = tween(150), targetScale = 0.3f) + fadeOut(
                animationSpec = tween(150)
            ) +
                    slideOutVertically(animationSpec = tween(150), targetOffsetY = { it }),
        ) {
            // The lambda passed as initialOffsetY returns the full content height, so the entry
            // starts one full height below its resting place.
            ListPromptsScreen33(chat, controller)
        }
    }
}
