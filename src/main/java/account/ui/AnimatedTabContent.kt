/*
 * Lays out a centred column with one top-start box that holds two AnimatedVisibility blocks, each
 * wrapping a FeedbackSectionContent. The constructor's tabIndex alone decides which block is
 * visible. Both blocks share unselectedContent as the click handler and both contexts. They differ
 * in the icon handler and the variant number they pass.
 */
package account.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Animated container: shows one section for tab indices 1..4 and another
 * section for tab index 5, with vertical slide + fade transitions.
 */
internal class AnimatedTabContent(
    private val tabIndex: Int,
    private val selectedContent: () -> Unit,
    private val unselectedContent: () -> Unit,
    private val hostContext: Context,
    private val appContext: Context,
    private val fallbackContent: () -> Unit,
) {

    /**
     * tabIndex is fixed for each instance, so switching sections needs a new instance with another
     * index.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
    ) {

        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Both blocks sit in the same Box at TopStart, so while one exits and the other enters
            // they overlap rather than stack.
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart,
            ) {
                // Entering slides up from a sixth of the content's height, e.g. 100 px for a 600
                // px section. It uses a critically damped (ratio 1), soft (stiffness 50) spring
                // and a 200 ms linear fade. Exiting moves up by the full height while fading out.
                AnimatedVisibility(
                    visible = tabIndex in 1..4,
                    enter = slideInVertically( animationSpec = spring(dampingRatio = 1f, stiffness = 50f), initialOffsetY = { fullHeight -> fullHeight / 6 } ) + fadeIn(animationSpec = tween(durationMillis =  200, easing = LinearEasing)),
                    exit  = slideOutVertically( animationSpec = spring(dampingRatio = 1f, stiffness = 50f),targetOffsetY  = { fullHeight -> -fullHeight  }) + fadeOut(animationSpec = tween(durationMillis =  200, easing = LinearEasing)),
                ) {

                    // Passes selectedContent for icon clicks and variant 1.
                    FeedbackSectionContent(
                        onIconClick = selectedContent,
                        onClick = unselectedContent,
                        context = hostContext,
                        appContext = appContext,
                        variant = 1,
                    )
                }

                // Uses the same enter as the first block, but its exit travels twice the height
                // upward, e.g. -1200 px for 600 px. Indices outside 1..5, such as 0 or 6, make
                // neither block visible.
                AnimatedVisibility(
                    visible = tabIndex == 5,
                    enter = slideInVertically( animationSpec = spring(dampingRatio = 1f, stiffness = 50f), initialOffsetY = { fullHeight -> fullHeight / 6 } ) + fadeIn(animationSpec = tween(durationMillis =  200, easing = LinearEasing)),
                    exit  = slideOutVertically( animationSpec = spring(dampingRatio = 1f, stiffness = 50f),targetOffsetY  = { fullHeight -> -fullHeight * 2 }) + fadeOut(animationSpec = tween(durationMillis =  200, easing = LinearEasing)),
                ) {

                    // Differs from the 1..4 section only in taking fallbackContent for icon clicks
                    // and variant 0.
                    FeedbackSectionContent(
                        onIconClick = fallbackContent,
                        onClick = unselectedContent,
                        context = hostContext,
                        appContext = appContext,
                        variant = 0,
                    )
                }
            }
        }
    }
}
