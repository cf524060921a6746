package app.signin

import com.syrono.ai.keyboard.usecases.SignInTimedOut
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs [block] bounded by [timeoutMs].
 *
 * [block] receives a claim function; whichever of [block] and the timer claims
 * first wins. When the timer wins, [block] is cancelled, [onTimeout] runs and
 * [SignInTimedOut] is thrown. When [block] is cancelled before anything was
 * claimed, [onTimeout] runs and the cancellation is rethrown.
 */
internal suspend fun <T> signInTimeout(
    onTimeout: () -> Unit,
    block: suspend (() -> Boolean) -> T,
    timeoutMs: Long,
): T =
    coroutineScope {
        // 0 = running, 1 = claimed by block, 2 = timed out
        val state = AtomicInteger(0)
        val deferred =
            async {
                // The claim returns false once the timer has won; block should then drop its
                // result.
                block { state.compareAndSet(0, 1) }
            }
        val timer =
            launch {
                delay(timeoutMs)
                // Cancels block only if it has not claimed first.
                if (state.compareAndSet(0, 2)) deferred.cancel()
            }
        try {
            deferred.await()
        } catch (t: CancellationException) {
            // The timer won, so the cancellation becomes SignInTimedOut.
            if (state.get() == 2) {
                onTimeout()
                throw SignInTimedOut()
            }
            // Cancelled from outside before any claim: onTimeout runs, but not after a claim by
            // block.
            if (state.compareAndSet(0, 2)) onTimeout()
            throw t
        } finally {
            // Stops the pending delay so coroutineScope returns without waiting out timeoutMs.
            timer.cancel()
        }
    }
