/*
 * A single function object whose behaviour is chosen by kind. Kind 0 tests whether a pair's first
 * value equals argument. Kind 1 applies configureKeyframes with argument and returns Unit. Any
 * other kind builds an AnimatedContent transition.
 */
package app.handwriting

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import app.motion.configureKeyframes
import app.transition.SlideOffsetLambda

class ContentTransitionLambda(val argument: Int, val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val (targetState) = p1 as Pair<Int, *>
            targetState == argument
        }
        1 -> {
            configureKeyframes(argument, p1 as B.O_2)
            Unit
        }
        else -> {
            // The content slides horizontally while fading, with both enter and exit taking 400
            // ms; SlideOffsetLambda receives 0 for the entering content and 1 for the exiting
            // content.
            p1 as AnimatedContentTransitionScope<*>
            (slideInHorizontally(tween(400), SlideOffsetLambda(argument, p1, 0)) + fadeIn(tween(400))) togetherWith
                (slideOutHorizontally(tween(400), SlideOffsetLambda(argument, p1, 1)) + fadeOut(tween(400)))
        }
    }
}
