package app.country

import com.google.firebase.auth.FirebaseAuth
import java.io.IOException
import kotlinx.coroutines.sync.withLock
import logging.Logger

/** The launch check: when this user's launch check is parked and an account is bound, signs in
 *  under [lock] and reports the region, parking the launch check again when that does not go
 *  through. Best-effort and silent: errors are only logged. */
@Suppress("TooGenericExceptionCaught")
suspend fun RegionTracker.regionCheck(searchTag: String) {
    try {
        val uid = try {
            // A null uid, or an exception while reading it, ends the check here and leaves any
            // parked launch as it is.
            FirebaseAuth.getInstance().uid
        } catch (e: Exception) {
            Logger.d("RegionTracker - storage unavailable: ${e.message}")
            null
        } ?: return
        // nothing to do unless this user's launch check is parked
        if (!isLaunchParked(uid)) return
        // only signed-in or anonymous accounts are checked
        val signedIn = try {
            authManager.isSignedIn() || authManager.isAnonymous()
        } catch (e: Exception) {
            Logger.d("RegionTracker - storage unavailable: ${e.message}")
            false
        }
        if (!signedIn) return
        lock.withLock {
            // re-check inside the lock: it may have been handled while waiting
            if (!isLaunchParked(uid)) return
            // Offline errors park the launch as not moved; any other sign-in error parks it as
            // moved.
            val session = try {
                syroNoServer.signIn()
            } catch (e: IOException) {
                Logger.id(e, "RegionTracker - launch check offline")
                parkLaunch(uid, moved = false)
                return
            } catch (e: Exception) {
                Logger.id(e, "RegionTracker - launch check failed")
                parkLaunch(uid, moved = true)
                return
            }
            val reported =
                try {
                    attemptRegionTracking(uid, session, searchTag, atMostOnce = true)
                } catch (e: IOException) {
                    Logger.id(e, "RegionTracker - launch check offline")
                    parkLaunch(uid, moved = false)
                    return
                } catch (e: Exception) {
                    // a failed report falls through to parking below
                    Logger.id(e, "RegionTracker - launch check failed")
                    false
                }
            // A successful report returns without parking, so the launch stays unparked.
            if (reported) return
            // park as moved only while the same user is still signed in
            val sameUser =
                try {
                    FirebaseAuth.getInstance().uid == uid
                } catch (e: Exception) {
                    Logger.d("RegionTracker - storage unavailable: ${e.message}")
                    null
                }
            // If the uid can't be read, the result is null and the launch is parked as not moved,
            // the same as when a different user is signed in.
            parkLaunch(uid, moved = sameUser == true)
        }
    } catch (e: Exception) {
        Logger.id(e, "RegionTracker - launch check failed")
    }
}
