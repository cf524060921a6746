package app.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import kotlinx.coroutines.delay

/**
 * Runs [checkCondition] in a loop, publishing each result as the state's value,
 * with a 1-second delay between each check.
 * The coroutine is automatically cancelled when the composable leaves the composition.
 */
@Composable
fun <T> ConditionPollingJob(
    initialValue: T,
    checkCondition: () -> T
): State<T> = produceState(initialValue) {
    // The first check runs at once. Each pause starts after the check returns, so a slow check
    // stretches the interval.
    while (true) {
        value = checkCondition()
        delay(1000L)
    }
}
