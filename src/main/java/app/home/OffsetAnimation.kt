package app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

object OffsetAnimation {
	/**
	* Springs the offset back to zero, critically damped so it does not overshoot
	*/
	suspend fun OffsetAnimation(offsetX: Animatable<Float, AnimationVector1D>) {
		// Stiffness 50 matches Compose's very-low preset, so the slide back is slow.
		offsetX.animateTo(
			targetValue = 0f,
			animationSpec = spring(
				dampingRatio = 1.0F,
				stiffness = 50.0f
			)
		)
	}
}
