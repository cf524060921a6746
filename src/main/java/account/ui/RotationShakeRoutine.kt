/*
 * Rotates to 5 and then -5 three times at 400 ms per swing, then returns to 0 over 200 ms: 2600 ms
 * in total.
 */
package account.ui

import B.Animatable
import B.AnimationVector1D
import B.B_2
import B.tween

suspend fun rotationShakeRoutine(rotation: Animatable<Float, AnimationVector1D>) {
    repeat(3) {
        rotation.animateTo(5f, tween(400, easing = B_2.d))
        rotation.animateTo(-5f, tween(400, easing = B_2.d))
    }
    rotation.animateTo(0f, tween(200, easing = B_2.d))
}
