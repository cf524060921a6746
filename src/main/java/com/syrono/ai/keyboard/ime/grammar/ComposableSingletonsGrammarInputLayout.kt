/*
 * Supplies composable lambdas for the grammar input screen: a tall spacer for a lazy list and an
 * animated block of example prompts. The block draws a faded heading and then a column of fixed
 * prompts. Each prompt gets a slide-and-fade entrance delayed by its index, with gaps between
 * prompts and one gap after them.
 */
package com.syrono.ai.keyboard.ime.grammar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.app.apptheme.subtitle2

/**
 * Emits only an 80dp-tall spacer as a lazy-list item.
 */
val spacerItem: (@Composable @UiComposable LazyItemScope.() -> Unit) = {
    Spacer(modifier = Modifier.height(80.dp))
}

val animatedFewExamples: (@Composable @UiComposable AnimatedVisibilityScope.() -> Unit) = {
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(text = "Few Examples:", modifier = Modifier.padding(horizontal = 16.dp), color = Color.Black.copy(alpha = 0.4f), maxLines = 2, style = subtitle2)
        Spacer(modifier = Modifier.height(6.dp))

        // Example prompts shown with a staggered entrance
        val examples = listOf("1. Rephrase it, fix Grammar, make it shorter", 
            "2. Correct this into standard english. Add more Gen-Z words, Add Emojis and hashtags.",
            "3. Rewrite this realistically, as if it was quickly typed on a mobile keyboard")
        // Each prompt is passed to loadingCheckItem inside its own AnimatedVisibility; delays come
        // out as 300, 400 and 500ms for indices 0, 1 and 2.
        examples.forEachIndexed { index, label ->
            val delay = 300 + index * 100 // Stagger by 100ms
            // Slide and fade share the same 400ms duration and the same delay, so they start and
            // finish together; the slide begins 30 pixels left of the final position.
            AnimatedVisibility(visible = true,
                enter = slideInHorizontally(
                    initialOffsetX = { -30 },
                    animationSpec = tween(
                        durationMillis = 400,
                        delayMillis = delay,
                        easing = EaseOutCubic
                    )
                ) + fadeIn(
                    animationSpec = tween(
                        durationMillis = 400,
                        delayMillis = delay
                    )
                )) {
                loadingCheckItem(label = label)
            }

            // Gaps go only between prompts: three prompts give two 4dp spacers and none after the
            // last.
            if (index < examples.size - 1) {
                Spacer(modifier = Modifier.height(4.dp))
            }

        }
        // Adds a trailing 4dp gap below the whole list.
        Spacer(modifier = Modifier.height(4.dp))


    }
}
