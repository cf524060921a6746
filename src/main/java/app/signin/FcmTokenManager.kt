/*
 * Keeps the device's Firebase Cloud Messaging token registered with the backend for the signed-in
 * user. syncFcmToken and syncKeyboardToken launch on an IO scope and end in runSyncAttempt, which
 * runs uploadToken under a mutex shared by all instances and then stores when the next sync falls
 * due. uploadToken refreshes the token through fetchFcmToken. It skips the network call when the
 * same uid and token pair was already uploaded in this process or is already recorded in the user
 * prefs, a record that storeIfMatch can also fill from a sign-in reply.
 */
package app.signin

import app.navigation.AppPrefs
import android.content.Context
import app.analytics2.AnalyticsFacade
import app.backup.AppResolver
import app.network.ApiRepository
import com.google.firebase.messaging.FirebaseMessaging
import com.syrono.ai.keyboard.app.florisPreferenceModel
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class FcmTokenManager(context: Context) {
    private val prefs by florisPreferenceModel()
    private val authManager: Lazy<AuthSessionHelper> = AppResolver.resolveApp(context).authSessionHelper
    private val syroNoServer: Lazy<ApiRepository> = AppResolver.resolveApp(context).syroNoServer
    private val ioScope = CoroutineScope(Dispatchers.IO)

    companion object {
        // Lives in the companion, so uploads from every instance of this class run one at a time.
        private val syncMutex = Mutex()

        // Holds "uid:token", such as "u1:abc", for the last pair uploaded or found recorded; it is
        // kept in memory only, so after a restart the prefs check takes over.
        @Volatile private var uploadedThisProcess: String? = null

        // Gives three fetch tries: the first at once, the second after 2 s, the third after
        // another 8 s.
        private val RETRY_DELAYS_MS = longArrayOf(0L, 2_000L, 8_000L)

        /**
         * Records the token the backend already holds for [uid] (from a sign-in reply), so that
         * an upload of the same token for the same user is skipped. Only while [uid] is still the
         * signed-in user ([currentUid]); a null or blank token records nothing.
         */
        fun storeIfMatch(prefs: AppPrefs, uid: String?, currentUid: String?, token: String?) {
            if (uid.isNullOrEmpty() || uid != currentUid || token.isNullOrBlank()) return
            prefs.user.fcmToken.set(token, true)
            prefs.user.fcmTokenUid.set(uid, true)
        }
    }

    /**
     * Unlike syncKeyboardToken, this does not check the scheduled next attempt; errors are only
     * logged.
     */
    fun syncFcmToken(source: String) {
        ioScope.launch {
            try {
                runSyncAttempt(source)
            } catch (error: Throwable) {
                Timber.e(error, "<<<<FCM sync failed")
            }
        }
    }

    fun syncKeyboardToken() {
        ioScope.launch {
            try {
                // If prefs are not ready within 10 s, the sync is dropped and no next attempt is
                // scheduled.
                if (!waitForPrefsReady()) return@launch
                val now = System.currentTimeMillis()
                // A stored 0 or any past time falls outside the skip range, so the sync runs;
                // after a failure the next time is now plus 1 h, so keyboard calls in that hour
                // are skipped.
                val nextSyncAt: Long = prefs.device.fcmTokenSyncNextAttemptAt.get()
                // Skip while the next scheduled sync is less than a day away.
                if (nextSyncAt in (now + 1)..(now + 86_400_000L)) return@launch
                runSyncAttempt("keyboard")
            } catch (error: Throwable) {
                Timber.e(error, "<<<<FCM keyboard sync failed")
            }
        }
    }

    private suspend fun runSyncAttempt(source: String) {
        val success: Boolean
        syncMutex.withLock {
            success = runCatching { uploadToken(source) }
                .onFailure { error -> Timber.e(error, "<<<<FCM sync attempt failed source=$source") }
                .getOrDefault(false)
        }
        // Success schedules the next sync 24 h ahead; any failure or false result schedules it 1 h
        // ahead.
        val retryDelayMs = if (success) 86_400_000L else 3_600_000L
        val nextSyncTime = System.currentTimeMillis() + retryDelayMs
        runCatching { prefs.device.fcmTokenSyncNextAttemptAt.set(nextSyncTime, true) }
    }

    /**
     * Polls every 250 ms, at most 40 times; a failed read counts as not ready.
     */
    private suspend fun waitForPrefsReady(): Boolean {
        val maxWaitMs = 10_000L
        var elapsed = 0L
        while (elapsed < maxWaitMs) {
            val ready = runCatching {
                prefs.datastoreReadyStatus.get()
            }.getOrDefault(false)
            if (ready) return true
            delay(250L)
            elapsed += 250L
        }
        return false
    }

    /**
     * Returns "" when all three tries fail; a failed task is turned into "" so that it gets
     * retried.
     */
    suspend fun fetchFcmToken(): String {
        for (delayMs in RETRY_DELAYS_MS) {
            if (delayMs > 0L) delay(delayMs)
            val token = suspendCancellableCoroutine<String> { continuation ->
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    continuation.resume(if (task.isSuccessful) task.result.orEmpty() else "")
                }
            }
            if (token.isNotEmpty()) return token
        }
        return ""
    }

    /**
     * Prefers the fresh token and saves it when it has changed; if fetching fails, it falls back
     * to the stored token, which may be "".
     */
    private suspend fun refreshStoredToken(): String {
        val storedToken = runCatching { prefs.device.fcmToken.get() }.getOrDefault("")
        val freshToken = runCatching { fetchFcmToken() }.getOrDefault("")

        if (freshToken.isEmpty()) return storedToken
        if (freshToken != storedToken) {
            runCatching { prefs.device.fcmToken.set(freshToken, true) }
        }
        return freshToken
    }

    private suspend fun uploadToken(source: String): Boolean {
        // Only anonymous or verified-premium sessions upload; any other session returns false and
        // gets retried in an hour.
        if (!authManager.value.isAnonymousSession() && !authManager.value.isVerifiedPremium()) return false
        val uid = AuthSessionHelper.getCurrentUid() ?: return false

        val token = refreshStoredToken()
        if (token.isEmpty()) {
            AnalyticsFacade.trackEvent("fcm_token_unavailable", mapOf(Pair("source", source)))
            return false
        }

        val alreadyUploadedKey = "$uid:$token"
        if (
            uploadedThisProcess == alreadyUploadedKey ||
            (prefs.user.fcmToken.get() == token && prefs.user.fcmTokenUid.get() == uid)
        ) {
            uploadedThisProcess = alreadyUploadedKey
            return true
        }

        // If this throws, neither the in-memory key nor the prefs are updated, and runSyncAttempt
        // records a failure.
        syroNoServer.value.updateNotificationToken(token)
        uploadedThisProcess = alreadyUploadedKey

        prefs.user.fcmToken.set(token)
        prefs.user.fcmTokenUid.set(uid)
        AnalyticsFacade.trackEvent("fcm_token_uploaded", mapOf(Pair("source", source)))
        return true
    }
}
