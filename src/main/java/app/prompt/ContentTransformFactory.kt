/*
 * Builds enter/exit pairs for AnimatedContent. Each pair combines a slide with a fade, and
 * togetherWith runs the incoming and outgoing content at the same time.
 */
package app.prompt

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith

// Fixed start offset, independent of the measured size
val promptInitialOffset: (Int) -> Int = { -200 }

fun <S> AnimatedContentTransitionScope<S>.horizontalSlideTransform(): ContentTransform {
    // New content starts one full width to the right and old content leaves one full width to the
    // left, both sliding and fading over 400 ms.
    return (slideInHorizontally(tween(400)) { it } + fadeIn(tween(400))) togetherWith
            (slideOutHorizontally(tween(400)) { -it } + fadeOut(tween(400)))
}

fun <S> AnimatedContentTransitionScope<S>.verticalSlideTransform(): ContentTransform {
    // Uses default animation specs. Incoming content drops in from one height above while outgoing
    // content slides down and out.
    return (slideInVertically { -it } + fadeIn()) togetherWith
            (slideOutVertically { it } + fadeOut())
}
