package app.signin

import android.content.Context
import app.analytics2.AnalyticsFacade
import app.analytics2.IdentityTracker
import app.backup.AppResolver
import com.syrono.ai.keyboard.app.florisPreferenceModel
import timber.log.Timber
import app.country.CountryTracker
import app.country.RegionTracker
import app.network.ApiRepository
import app.support.PrefsSyncManager
import app.navigation.AppPrefs
import com.syrono.ai.keyboard.usecases.AnonymousSignInSuperseded
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.auth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume

class AnonymousSignInManager(context: Context) {

    /**
     * Keeps only the application context, so this long-lived manager never holds on to an
     * Activity.
     */
    private val context = context.applicationContext
    val prefs: AppPrefs by florisPreferenceModel()
    private val syroNoServer: ApiRepository by AppResolver.resolveApp(context).syroNoServer
    private val onBoardingPreference: OnboardingPrefs by AppResolver.resolveApp(context).onboardingPrefs
    private val adsManager by AppResolver.resolveApp(context).adsManager
    private val authManager: AuthSessionHelper by AppResolver.resolveApp(context).authSessionHelper
    private val sendAppReferralToServer: PrefsSyncManager by AppResolver
        .resolveApp(context).prefsSyncManager
    private val countryTracker: CountryTracker by AppResolver
        .resolveApp(context).countryTracker
    private val regionTracker: RegionTracker by AppResolver.resolveApp(context).regionTracker
    /**
     * SupervisorJob keeps one failed sign-in coroutine from cancelling the others in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    companion object {
        val otherSignIns = AtomicInteger()
        val otherInFlight = AtomicInteger()
        // Written by completion coroutines and read from other threads, hence volatile.
        @Volatile
        private var otherSignInUser: Pair<Int?, FirebaseUser?>? = null
        private val inFlightLock = Any()
        private var inFlight: Deferred<Unit>? = null

        /**
         * Clears [inFlight] only if it still references [instance].
         */
        fun clearInFlightIfMatches(instance: Deferred<Unit>) {
            // Identity check, so an older request finishing late never clears a newer one that
            // replaced it.
            synchronized(inFlightLock) {
                if (inFlight === instance) inFlight = null
            }
        }

        /**
         * Signs [user] out if it is still the current Firebase account. When a newer sign-in
         * ([otherSignInUser] with a higher request number and another uid) is recorded, that
         * user is made current instead.
         */
        fun signOutIfSuperseded(firebaseAuth: FirebaseAuth, user: FirebaseUser, reqNum: Int) {
            // Acts only while user is still current; if another account already took over, it is
            // left alone.
            if (firebaseAuth.currentUser?.uid == user.uid) {
                val (otherReqNum, otherUser) = otherSignInUser ?: (null to null)
                try {
                    // An equal or lower number, or no recorded sign-in, falls through to a plain
                    // sign-out.
                    if (otherUser != null && otherReqNum != null && otherReqNum > reqNum) {
                        if (otherUser.uid != user.uid) {
                            // Switch back to the newer sign-in's user
                            Tasks.await(firebaseAuth.updateCurrentUser(otherUser))
                            return
                        }
                    }
                    firebaseAuth.signOut()
                } catch (e: Exception) {
                    Timber.e(e)
                    // Due to any reason if we are not able to signout.. just call signout..
                    if (firebaseAuth.currentUser?.uid == user.uid) {
                        firebaseAuth.signOut()
                    }
                }
            }
        }

        fun setOtherSignInUser(user: Pair<Int?, FirebaseUser?>?) {
            otherSignInUser = user
        }

        private fun checkNotSuperseded(expectedUid: String?) {
            val currentUid = Firebase.auth.currentUser?.uid
            // A user who signed out meanwhile (null uid) also counts as superseded.
            if (currentUid != expectedUid) throw AnonymousSignInSuperseded()
        }
    }

    /**
     * Fetches the anonymous account from the server and stores its user data, analytics
     * identity and sign-in status. Throws [AnonymousSignInSuperseded] when the current
     * Firebase user no longer has the uid [reqNum].
     */
    internal suspend fun completeAnonymousSignIn(reqNum: String?) {
        val response = syroNoServer.signInAnonymous()
        Timber.d("<<<<SignIn signInAnonymous API Response=$response")
        // The account may have changed during the network call; stop before writing data for
        // another account.
        checkNotSuperseded(reqNum)
        val currentUID = AuthSessionHelper.getCurrentUid()
        if (currentUID != null) {
            IdentityTracker.instance?.updateIdentity(
                currentUID,
                isAnonymous = true,
                reason = "anonymous_sign_in",
            )

            AnalyticsFacade.setUserProperty("anonymous_uid", currentUID)
            AnalyticsFacade.setSuperProperty(
                key = "anonymous_uid",
                value = currentUID,
            )
            AnalyticsFacade.setUserProperty(
                "\$created",
                SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.getDefault()
                ).format(System.currentTimeMillis())
            )
        }

        response.user?.let {
            prefs.user.name.set(it.name)
            prefs.user.email.set(it.email)
            prefs.user.createdAt.set(it.createdAt, true)
            if (!it.country.isNullOrEmpty()) {
                prefs.user.country.set(it.country!!, true)
            }

            prefs.user.tokensUsed.set(it.tokensUsed, true)
            // Optional fields are written only when the server sent them; otherwise the stored
            // value stays.
            it.dailyUsedToken?.let { v ->
                prefs.user.dailyTokenUsed.set(v.toLong(), true)
            }
            it.lastUsedDate?.let { v ->
                prefs.user.lastUsedDate.set(v.toLong(), true)
            }
            it.freeAllowedTokens?.let { v ->
                prefs.user.freeAllowedTokens.set(v.toLong(), true)
            }
            it.lowPrice?.let { v ->
                prefs.user.isLowSubscription.set(v, true)
            }
            it.dailyLimit?.let { v ->
                prefs.user.isDailyLimit.set(v, true)
            }
            it.subscriptionSource?.let { v ->
                prefs.user.subscriptionSource.set(v, true)
            }
            it.subscriptionExpiry?.let { v ->
                prefs.user.subscriptionExpiry.set(v.toLong(), true)
            }
            it.latestSubscriptionType?.let { v ->
                prefs.user.latestSubscriptionType.set(v.toInt(), true)
            }
            it.subscribedBefore?.let { v ->
                prefs.user.subscribedBefore.set(v, true)
            }
            it.latestSubscriptionTypeEventTime?.let { v ->
                prefs.user.latestSubscriptionTypeEventTime.set(v.toLong(), true)
            }
            it.deviceId?.let { v ->
                prefs.user.deviceId.set(v, true)
            }
            FcmTokenManager.storeIfMatch(prefs, reqNum, AuthSessionHelper.getCurrentUid(), it.fcmToken)
            TranscribeStateWriter.saveTranscribeState(
                prefs,
                it.voiceSecondsUsed,
                it.voiceSecondsLimit
            )
        }

        AnalyticsFacade.trackEvent("sign_in_anonymous_completed", null)

        if (response.isVerifiedAccountPresent) {
            AnalyticsFacade.trackEvent("verified_account_present", null)
        } else {
            AnalyticsFacade.trackEvent("sign_in_anonymous_success", null)
        }

        Timber.d("<<<<SignIn Saving Status")
        // Check if user is signed in anonymously..
        if (response.isVerifiedAccountPresent.not() && response.user != null) {
            // Check if this anon sign-in has been superseded while we were fetching user data
            checkNotSuperseded(reqNum)
            // If not, then store the user signed in anonymously status..
            onBoardingPreference.setUserSignInAnonymous(true)
        }
        // Store the status of the verified accounts
        onBoardingPreference.setVerifiedAccountPresent(response.isVerifiedAccountPresent)

        sendAppReferralToServer.reloadStoredParams()
        countryTracker.launchCountryLookup()

        response.user?.let { regionTracker.trackCurrentUserRegion(it) }
        FcmTokenManager(context).syncFcmToken("sign_in_anonymous")
        AnalyticsFacade.assignRandomVariant(reqNum.orEmpty())
    }

    /**
     * Starts a Firebase anonymous sign-in and suspends until its completion
     * listener resumes the continuation.
     */
    suspend fun signInAnonymously() {
        // Taken before anything else; in signOutIfSuperseded it ranks this request against later
        // ones.
        val myAnonReq = otherSignIns.get()
        // Gives way at once while otherInFlight reports a running sign-in.
        if (otherInFlight.get() > 0) {
            throw AnonymousSignInSuperseded()
        }

        AnalyticsFacade.trackEvent("sign_in_anonymous_started", null)

        Timber.d("<<<<SignIn Create Anonymous User")

        val scope = this.scope
        // Cancelled in the finally below, so it never outlives this call.
        val warn = scope.launch(Dispatchers.IO) {
            reportSlowAnonymousSignIn()
        }
        val firebaseAuth = Firebase.auth
        try {
            suspendCancellableCoroutine<Unit> { cont ->
                firebaseAuth.signInAnonymously().addOnCompleteListener { task ->
                    scope.launch {
                        try {
                            if (task.isSuccessful) {
                                val user = task.result.user
                                if (user != null) {
                                    // Recorded before the server call so that an older request
                                    // finishing later can switch back to this user.
                                    setOtherSignInUser(myAnonReq to user)
                                    // The uid is passed as reqNum, and completeAnonymousSignIn
                                    // compares it with the current user.
                                    completeAnonymousSignIn(user.uid)
                                }
                            }
                        } catch (e: AnonymousSignInSuperseded) {
                            task.result.user?.let {
                                signOutIfSuperseded(firebaseAuth, it, myAnonReq)
                            }
                        } catch (e: Exception) {
                            Timber.e(e)
                        } finally {
                            // Resumed on every path, including a failed task or a superseded
                            // request, so the caller never hangs; failures are not passed to the
                            // caller.
                            cont.resume(Unit)
                        }
                    }
                }
            }
        } finally {
            warn.cancel()
        }
    }

    /**
     * Waits for the anonymous sign-in, bounded by [retryDelay] milliseconds when given.
     */
    suspend fun syncServerTime(retryDelay: Long?) {
        if (retryDelay == null) {
            awaitPendingSignIn()
        } else {
            // A timeout ends only this wait; the shared request runs on in the manager's own
            // scope.
            withTimeout(retryDelay) {
                awaitPendingSignIn()
            }
        }
    }

    /**
     * Awaits the shared anonymous sign-in. If it ended without a signed-in user and
     * nothing superseded it meanwhile, awaits one more attempt.
     */
    internal suspend fun awaitPendingSignIn() {
        // Snapshot used below to detect sign-ins that started while this one was awaited.
        val signInsBefore = otherSignIns.get()
        try {
            // Being superseded with nobody signed in counts as a failed attempt and may be retried
            // below.
            ensureInFlightSignIn().await()
        } catch (e: AnonymousSignInSuperseded) {
            // Only rethrow when another account is signed in by now.
            if (Firebase.auth.currentUser != null) throw e
        }
        if (Firebase.auth.currentUser == null) {
            // Retry only if no other sign-in started or is running.
            val signInsAfter = otherSignIns.get()
            if (signInsBefore != signInsAfter || otherInFlight.get() > 0) throw AnonymousSignInSuperseded()
            // At most one retry; anything this second attempt throws reaches the caller.
            ensureInFlightSignIn().await()
        }
    }

    /**
     * Returns the in-flight anonymous sign-in, starting a new one when none is running.
     * Synchronized so concurrent callers share one request.
     */
    fun ensureInFlightSignIn(): Deferred<Unit> =
        synchronized(inFlightLock) {
            // A completed request is never reused, so a call after a failure starts a fresh one.
            inFlight?.takeIf { !it.isCompleted }
                ?: scope.async { signInAnonymously() }.also { deferred ->
                    inFlight = deferred
                    // Drop the reference once this request completes, unless a newer one replaced it.
                    deferred.invokeOnCompletion {
                        // If the request already completed, this runs at once on this thread while
                        // the lock is held; the lock is reentrant, so clearing still works.
                        clearInFlightIfMatches(deferred)
                    }
                }
        }

}
