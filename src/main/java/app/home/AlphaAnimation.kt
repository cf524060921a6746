/*
 * Supplies a suspend helper that drives a caller-owned Animatable to 1 with a 600 millisecond
 * tween, suspending until that animation ends.
 */
package app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

object AlphaAnimation {
	/**
	* Fade-in animation to full opacity
	*/
	suspend fun AlphaAnimation(alpha: Animatable<Float, AnimationVector1D>) {
		alpha.animateTo(
			targetValue = 1f,
			animationSpec = tween(
				durationMillis = 600
			)
		)
	}
}
