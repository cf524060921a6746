/*
 * Polls the captured field for a host, then, even on failure or cancellation, clears the
 * rotation-follow job only if it is this coroutine's own job, rescheduling back catching when the
 * host is still current.
 */
package app.rennebex

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class SessionCleanup(private val controller: FocusController, private val host: OverlayComposeHost) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            controller.pollCapturedField(host)
        } finally {
            if (controller.getRotationFollowJob() === scope.coroutineContext[Job.Key]) {
                controller.clearRotationFollowJob()
                if (controller.currentHost === host) controller.scheduleBackCatch(0L)
            }
        }
    }
}
