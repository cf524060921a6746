/*
 * Runs one region tracking attempt for a uid and signed-in user while holding the tracker's mutex,
 * logging any exception instead of throwing it.
 */
package app.country

import timber.log.Timber
import com.syrono.ai.keyboard.backend.SignInResponse
import kotlinx.coroutines.sync.withLock

class RegionSyncLambda(
    private val tracker: RegionTracker,
    private val uid: String,
    private val user: SignInResponse
) {
    suspend operator fun invoke() {
        try {
            tracker.mutex.withLock {
                tracker.attemptRegionTracking(uid, user, "doc_response", false)
            }
        } catch (e: Exception) {
            Timber.e(e, "RegionTracker - failed")
        }
    }
}
