/*
 * Waits animationDelay milliseconds, then shows the item; zero or negative delays don't wait, and
 * cancelling mid-wait leaves it hidden.
 */
package app.paywall

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ItemRevealCoroutine(
    private val animationDelay: Int,
    private val itemVisible: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(animationDelay.toLong())
        itemVisible.value = true
    }
}
