/*
 * Shows the thanks text and waits five seconds. After that it calls onCancel, unless the rating is
 * then exactly 5.
 */
package app.signin

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RatingDismissCoroutine(
    private val thanksText: MutableState<Boolean>,
    private val rating: MutableState<Number>,
    private val onCancel: Function0<Unit>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        thanksText.value = true

        delay(5000L)

        // The rating is read after the delay, so a change made during the five seconds decides the
        // outcome.
        val currentRating = rating.value.toFloat()

        // For example, a rating of 4 calls onCancel, while a rating of 5.0 leaves the prompt as it
        // is.
        if (currentRating != 5.0f) {
            onCancel.invoke()
        }

        return Unit
    }
}
