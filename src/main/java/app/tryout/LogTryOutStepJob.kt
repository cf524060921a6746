/*
 * Logs an analytics event the first time each try-out step runs. The names of steps already logged
 * are kept as one comma-joined string in shared Compose state, so later runs for the same step do
 * nothing.
 */
package app.tryout

import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import app.tips.ChipAction
import kotlinx.coroutines.CoroutineScope

/**
 * Logs each try-out step once; [loggedSteps] holds the names of the steps
 * already logged, comma-separated.
 */
class LogTryOutStepJob(
    private val step: ChipAction,
    private val loggedSteps: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Dropping empty pieces turns an empty string into no names; "" with step A becomes "A",
        // then B gives "A,B".
        val seen = loggedSteps.value.split(',')
            .filter { it.isNotEmpty() }
        if (step.name !in seen) {
            loggedSteps.value = (seen + step.name).joinToString(",")
            AnalyticsFacade.trackEvent(
                "try_out_step",
                mapOf("step" to step.name.lowercase()),
            )
        }
    }
}
