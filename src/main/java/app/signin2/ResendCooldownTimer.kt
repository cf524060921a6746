package app.signin2

import androidx.compose.runtime.MutableLongState
import app.signin.RetryBackoff
import kotlinx.coroutines.delay

private suspend fun resendCooldownTimer(lastEmailSendTime: MutableLongState, blockedUntilMs: MutableLongState, nowMs: MutableLongState): Unit {

    // Count down a resend cooldown on the client.
    while (true) {

        // Current time in milliseconds.
        var now = System.currentTimeMillis()

        // Seconds remaining until the next allowed resend.
        var computeCooldownSec = RetryBackoff.computeCooldownSec(now, lastEmailSendTime.longValue, blockedUntilMs.longValue)
        // Stops once the cooldown is zero or negative, even before the first tick.
        if (computeCooldownSec <= 0) {
            break
        }
        delay(1000L)

        // Refresh nowMs after each tick.
        nowMs.longValue = System.currentTimeMillis()
    }
    // Refreshed once more so the end time is seen, even when the loop never ticked.
    nowMs.longValue = System.currentTimeMillis()
}
