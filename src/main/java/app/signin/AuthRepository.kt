/*
 * Signs users in to Firebase Auth with an e-mail and password or with a credential, optionally
 * keeping or linking the current anonymous user, then completes a backend sign-in that copies the
 * server's profile into prefs, analytics and onboarding flags. Both sign-in methods count work in
 * SignInTracker and await Firebase tasks through awaitTask under a 60 s limit. The credential path
 * calls completeBackendSignIn right away, while the e-mail path leaves it to
 * checkEmailVerification once the address is verified. completeBackendSignIn goes through the
 * companion's RequestDeduplicator, keyed by uid, into executeOnLoginSuccess. Pending verification
 * data lives in prefs.emailVerification, and abandonUnverifiedAccount unlinks or deletes an
 * account that was never verified.
 */
package app.signin

import android.content.Context
import app.clip.mode.DailyLimitGate
import com.syrono.ai.keyboard.analytics.Analytics
import app.analytics2.IdentityTracker
import app.network.ApiRepository
import com.syrono.ai.keyboard.app.subscription.SubscriptionManager
import com.syrono.ai.keyboard.florisApplication
import com.syrono.ai.keyboard.subscriptionManager
import timber.log.Timber
import kotlinx.coroutines.delay
import app.navigation.AppPrefs
import app.sync.PromptSyncer
import app.support.PrefsSyncManager
import app.country.CountryTracker
import app.country.RegionTracker
import com.syrono.ai.keyboard.backend.SignInResponse
import com.syrono.ai.keyboard.usecases.DeletedUserError
import com.syrono.ai.keyboard.usecases.SignInError
import com.syrono.ai.keyboard.usecases.SignInTimedOut
import com.syrono.ai.keyboard.usecases.VerifyEmailRateLimited
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.auth.auth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Coordinates user authentication across Firebase Auth, local preferences
 * and the backend.
 */
class AuthRepository(
    val prefs: AppPrefs,
    private val syroNoServer: ApiRepository,
    private val onBoardingPreference: OnboardingPrefs,
    private val plansManager: TokenQuota,
    private val adsManager: DailyLimitGate,
    val authManager: AuthSessionHelper,
    private val sendAppReferralToServer: PrefsSyncManager,
    private val countryTracker: CountryTracker,
    private val context: Context,
) {

    private val subscriptionManager: SubscriptionManager by context.subscriptionManager()
    internal val promptRepository: PromptSyncer by context.florisApplication().promptSyncer
    private val regionTracker: RegionTracker by context.florisApplication().regionTracker
    /**
     * Uses a SupervisorJob, so if one launched job fails (the late link pref write or the prompt
     * refresh), the other jobs in the scope are not cancelled.
     */
    val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Links the anonymous user to an e-mail credential. Returns the link task when it finished in time
     * or failed with a collision, and null when sign-in should go on without the link.
     */
    private suspend fun linkAnonymousUser(user: FirebaseUser, email: String, password: String): Task<AuthResult>? {
        // The task starts at once and is kept, so a success that arrives after the timeout can
        // still be seen by the listener below.
        val linkTask = user.linkWithCredential(EmailAuthProvider.getCredential(email, password))
        val reason = try {
            // A null result means the 15 s limit ran out. Wrapping a finished result in
            // Tasks.forResult lets the caller's awaitTask return without waiting again.
            val result = withTimeoutOrNull(15_000L) { awaitTask(linkTask) }
            if (result != null) {
                return Tasks.forResult(result)
            }
            // The link may still finish after the timeout.
            linkTask.addOnSuccessListener { lateResult ->
                val linkedUid = lateResult.user?.uid
                    ?.takeIf { it.isNotEmpty() && it == Firebase.auth.currentUser?.uid }
                    ?: return@addOnSuccessListener
                // Stores the uid only while that linked user is still the current Firebase user.
                // abandonUnverifiedAccount compares this value to choose unlinking over deleting.
                // The write is launched on ioScope because the listener does not run inside a
                // coroutine.
                ioScope.launch { prefs.emailVerification.linkedAnonymousUid.set(linkedUid) }
            }
            "timeout"
        } catch (e: FirebaseAuthUserCollisionException) {
            // A collision is passed back as a failed task, so awaitTask in signInWithEmail throws
            // it instead of falling back to creating a new account.
            return Tasks.forException(e)
        } catch (e: CancellationException) {
            // On the JVM, the coroutine CancellationException is this same class, so cancellation
            // and the caller's withTimeout are passed on instead of being treated as a link
            // failure.
            throw e
        } catch (e: Exception) {
            Timber.e(e, "<<<<Auth link to anonymous user failed, signing in without it")
            // For any other failure, the exception's simple class name becomes the fallback
            // reason.
            e.javaClass.simpleName
        }
        Analytics.track("anonymous_link_fallback", mapOf("reason" to reason))
        // A null return tells signInWithEmail to call createUserWithEmailAndPassword instead.
        return null
    }

    /**
     * Checks before and after the suspending server call that the session still belongs to user. A
     * deleted account throws before any profile is written. Otherwise it copies the response into
     * analytics and prefs and resets the onboarding and subscription state.
     */
    private suspend fun executeOnLoginSuccess(
        displayName: String,
        source: String,
        signInContextProvider: () -> SignInContext,
        user: FirebaseUser,
    ) {
        Timber.d("<<<<Auth executeOnLoginSuccess() Thread: " + Thread.currentThread().name)
        val uid = user.uid
        // activateUser may replace an unrelated anonymous user. A returned uid that differs from
        // user.uid means another account now holds the session.
        val activeUid = activateUser(user)
        if (activeUid != uid) {
            throw SignInError("Signed-in account changed during sign-in")
        }
        val response: SignInResponse = syroNoServer.signIn(displayName, source)
        // Checked again because the current Firebase user can change while the server call is
        // suspended.
        if (activateUser(user) != uid) {
            throw SignInError("Signed-in account changed during sign-in")
        }
        if (response.deleted == true) {
            // Here activeUid equals uid, so the deleted account is the one recorded for
            // reactivation.
            onBoardingPreference.setReactivatePendingUid(activeUid)
            onBoardingPreference.setVerifiedAccountPresent(false)
            onBoardingPreference.setUserSignInAnonymous(false)
            throw DeletedUserError("User is deleted")
        }
        clearPendingVerification()
        val signInContext = signInContextProvider()
        val loggedInUid = AuthSessionHelper.getCurrentUid()
        if (loggedInUid != null) run tracking@{
            val tracker = IdentityTracker.instance
            if (tracker != null) {
                // Identity is updated only when the current Firebase user is non-anonymous and
                // matches loggedInUid. return@tracking leaves the whole run block, so the
                // analytics properties below are skipped too, while flush and the prefs writes
                // still run.
                synchronized(tracker) {
                    val currentUser = Firebase.auth.currentUser
                    val currentUid = currentUser?.uid
                    if (currentUid == null || currentUser.isAnonymous != false || currentUid != loggedInUid) {
                        Timber.w(
                            "[IdentityTracker] login for $loggedInUid ignored: current user is " +
                                "${currentUser?.uid} (anonymous=${currentUser?.isAnonymous})"
                        )
                        return@tracking
                    }
                    tracker.updateIdentity(
                        loggedInUid,
                        false,
                        "login_$source",
                        signInContext.anonymousId,
                        signInContext.isNewUser,
                    )
                }
            }
            Analytics.setUserProperty("last_login_method", source)
            Analytics.setUserProperty("\$name", response.name)
            Analytics.setUserProperty("ad_experiment_variant", FirebaseRemoteConfig.getInstance().getString("daily_limit_experiment_variant_v3"))
            val plan = response.plan
            Analytics.setSuperProperty("current_plan", plan)
            Analytics.setUserProperty("current_plan", plan)
            // Set only on the first registration, as a date such as 2024-03-09 formatted in the
            // default locale.
            if (response.justRegisteredNow == true) {
                Analytics.setUserProperty(
                    "\$registered",
                    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis()),
                )
            }
            Analytics.setIdentity(loggedInUid, signInContext.isNewUser == true)
        }
        // Runs whether or not the tracking block returned early.
        Analytics.flush()
        prefs.user.name.set(response.name)
        prefs.user.email.set(response.email)
        prefs.user.createdAt.set(response.createdAt, true)
        // An empty or missing country keeps the stored value.
        if (!response.country.isNullOrEmpty()) {
            prefs.user.country.set(response.country!!, true)
        }
        prefs.user.tokensUsed.set(response.tokensUsed, true)
        // Each optional field is written only when present. An absent field leaves its previous
        // pref value in place.
        response.dailyUsedToken?.let { prefs.user.dailyTokenUsed.set(it.toLong(), true) }
        response.lastUsedDate?.let { prefs.user.lastUsedDate.set(it.toLong(), true) }
        response.freeAllowedTokens?.let { prefs.user.freeAllowedTokens.set(it.toLong(), true) }
        response.lowPrice?.let { prefs.user.isLowSubscription.set(it, true) }
        response.dailyLimit?.let { prefs.user.isDailyLimit.set(it, true) }
        response.subscriptionSource?.let { prefs.user.subscriptionSource.set(it, true) }
        response.subscriptionExpiry?.let { prefs.user.subscriptionExpiry.set(it.toLong(), true) }
        response.latestSubscriptionType?.let { prefs.user.latestSubscriptionType.set(it.toInt(), true) }
        response.subscribedBefore?.let { prefs.user.subscribedBefore.set(it, true) }
        response.latestSubscriptionTypeEventTime?.let {
            prefs.user.latestSubscriptionTypeEventTime.set(it.toLong(), true)
        }
        response.deviceId?.let { prefs.user.deviceId.set(it, true) }
        FcmTokenManager.storeIfMatch(prefs, activeUid, AuthSessionHelper.getCurrentUid(), response.fcmToken)
        TranscribeStateWriter.saveTranscribeState(prefs, response.voiceSecondsUsed, response.voiceSecondsLimit)
        sendAppReferralToServer.reloadStoredParams()
        countryTracker.launchTrackCountry()
        regionTracker.trackCurrentUserRegion(response)
        // Marks a verified, non-anonymous account and clears any pending reactivation uid.
        onBoardingPreference.setVerifiedAccountPresent(true)
        onBoardingPreference.setUserSignInAnonymous(false)
        onBoardingPreference.setReactivatePendingUid("")
        // Stored in the companion, so every instance sees the time of the last completed sign-in.
        lastCompletedAt = System.currentTimeMillis()
        subscriptionManager.statusMessage.value = ""
        subscriptionManager.isRestoring.value = false
        // A failed purchase sync is only logged and does not fail the sign-in.
        runCatching { subscriptionManager.syncPurchaseSafely("sign_in") }.exceptionOrNull()?.let {
            Timber.w("<<Subscription sync after sign-in failed: " + it.message)
        }
        // An empty plan leaves the current plan unchanged.
        if (response.plan.isNotEmpty()) {
            plansManager.setPlan(LicenseType.fromRawValue(response.plan))
        }
        FcmTokenManager(context).syncFcmToken("sign_in")
        // Launched on ioScope and not awaited, so sign-in returns before the prompts refresh.
        ioScope.launch { promptRepository.refresh() }
    }

    /**
     * Bridges a Play services Task to a suspend call. A canceled task cancels the coroutine, a
     * failed one throws its exception, and otherwise its result is returned. Cancelling the
     * coroutine does not cancel the underlying task.
     */
    internal suspend fun <T> awaitTask(task: Task<T>): T = suspendCancellableCoroutine { continuation ->
        task.addOnCompleteListener { completed ->
            val exception = completed.exception
            if (completed.isCanceled) {
                continuation.cancel()
            } else if (exception != null) {
                continuation.resumeWithException(exception)
            } else {
                continuation.resume(completed.result)
            }
        }
    }

    /**
     * Drops an unverified e-mail account: a linked anonymous user gets the password provider unlinked,
     * any other account is deleted. Returns false when the account could not be dropped.
     */
    suspend fun abandonUnverifiedAccount(): Boolean {
        val user = Firebase.auth.currentUser
        // With no user, a social sign-in or an already verified address, there is nothing to drop,
        // so only the pending data is cleared.
        if (user == null || user.isSocialSignIn() || user.isEmailVerified) {
            clearPendingVerification()
            return true
        }
        val linkedUidPref = prefs.emailVerification.linkedAnonymousUid
        // Polls every 250 ms for up to 10 s (at most 40 checks) until the datastore is ready,
        // because linkedAnonymousUid decides between unlinking and deleting. If it is still not
        // ready, nothing is changed and false is returned.
        if (withTimeoutOrNull(10_000L) { while (!prefs.datastoreReadyStatus.get()) delay(250L); true } != true) {
            Analytics.track(
                "verify_abandon_account",
                mapOf("method" to "none", "success" to false, "error" to "prefs_not_loaded"),
            )
            return false
        }
        // True when linkAnonymousUser's late-success listener, or another writer, stored this
        // user's uid.
        val wasLinked = linkedUidPref.get() == user.uid
        val result = runCatching {
            if (wasLinked) {
                // Removing the password provider returns the linked user to an anonymous account.
                awaitTask(user.unlink("password"))
            } else {
                awaitTask(user.delete())
            }
        }
        val error = result.exceptionOrNull()
        if (error != null && error is CancellationException) {
            throw error
        }
        val failed = result.isFailure
        Analytics.track(
            "verify_abandon_account",
            mapOf(
                "method" to (if (wasLinked) "unlink" else "delete"),
                "success" to !failed,
                "error" to (result.exceptionOrNull()?.javaClass?.simpleName ?: ""),
            ),
        )
        // Outcomes: a successful delete clears the other sign-in user, and a successful unlink
        // marks the user anonymous. A failed unlink returns false and keeps the pending data. A
        // failed delete signs out, resets the onboarding flags and still returns true.
        if (!failed && !wasLinked) {
            AnonymousSignInManager.setOtherSignInUser(null)
        }
        if (!failed && wasLinked) {
            onBoardingPreference.setUserSignInAnonymous(true)
        } else {
            if (failed && wasLinked) {
                return false
            }
            if (failed) {
                Firebase.auth.signOut()
                AnonymousSignInManager.setOtherSignInUser(null)
                onBoardingPreference.setUserSignInAnonymous(false)
                onBoardingPreference.setVerifiedAccountPresent(false)
            }
        }
        clearPendingVerification()
        return true
    }

    /**
     * Cancellation is rethrown, and any other failure comes back as Result.failure.
     */
    suspend fun applyActionCode(code: String): Result<Unit> {
        val result = runCatching {
            awaitTask(Firebase.auth.applyActionCode(code))
            Unit
        }
        val error = result.exceptionOrNull()
        if (error != null && error is CancellationException) {
            throw error
        }
        return result
    }

    suspend fun applyVerificationCode(code: String): Boolean {
        val checkResult = runCatching { awaitTask(Firebase.auth.checkActionCode(code)) }
        val error = checkResult.exceptionOrNull()
        if (error != null && error is CancellationException) {
            throw error
        }
        val actionCodeResult = checkResult.getOrNull() ?: return false
        val codeEmail = actionCodeResult.info?.email
        val currentEmail = Firebase.auth.currentUser?.email
        if (codeEmail != null && currentEmail != null && codeEmail.equals(currentEmail, ignoreCase = true)) {
            return false
        }
        return applyActionCode(code).isSuccess
    }

    /**
     * Anonymous users and users without an e-mail give NO_ACCOUNT. The user is reloaded so
     * isEmailVerified is current, and a verified user is signed in to the backend with the "email"
     * method and their own uid as anonymousId.
     */
    suspend fun checkEmailVerification(displayName: String): VerificationStatus {
        val auth = Firebase.auth
        val currentUser = auth.currentUser ?: return VerificationStatus.NO_ACCOUNT
        if (currentUser.isAnonymous || currentUser.email.isNullOrBlank()) {
            return VerificationStatus.NO_ACCOUNT
        }
        try {
            // Running out of the 15 s limit yields null, which becomes SignInTimedOut. An invalid
            // or removed user maps to NO_ACCOUNT.
            withTimeoutOrNull(15_000L) {
                awaitTask(currentUser.reload())
                true
            } ?: throw SignInTimedOut()
        } catch (e: FirebaseAuthInvalidUserException) {
            return VerificationStatus.NO_ACCOUNT
        }
        // Read again after reload rather than reusing currentUser.
        val user = auth.currentUser ?: return VerificationStatus.NO_ACCOUNT
        if (!user.isEmailVerified) {
            return VerificationStatus.NOT_VERIFIED
        }
        withTimeoutOrNull(15_000L) {
            // Forces a fresh ID token so its email_verified claim reflects the new state before
            // the backend call.
            awaitTask(user.getIdToken(true))
            true
        } ?: throw SignInTimedOut()
        completeBackendSignIn(displayName, "email", user.uid, null, user)
        return VerificationStatus.VERIFIED
    }

    /**
     * Clears the stored e-mail, name, last send time, password and linked anonymous uid.
     */
    fun clearPendingVerification() {
        prefs.emailVerification.email.reset()
        prefs.emailVerification.name.reset()
        prefs.emailVerification.lastEmailSendTime.reset()
        prefs.emailVerification.password.reset()
        prefs.emailVerification.linkedAnonymousUid.reset()
    }

    /** Makes [user] the current user if an unrelated anonymous user is signed in, then returns the session's uid. */
    fun activateUser(user: FirebaseUser): String? {
        val currentUser = Firebase.auth.currentUser
        if (currentUser != null && currentUser.isAnonymous && currentUser.uid != user.uid) {
            try {
                // Tasks.await blocks the calling thread and throws when called on the main thread.
                // Failures are only logged, and the uid returned below shows whether the swap
                // happened.
                Tasks.await(Firebase.auth.updateCurrentUser(user))
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        return AuthSessionHelper.getCurrentUid()
    }

    /**
     * Returns the Firebase user without a backend sign-in. A current anonymous user is linked if
     * possible, and otherwise a new e-mail account is created. A link collision is thrown from
     * awaitTask. The whole attempt, including the link's own 15 s, must finish within 60 s.
     */
    suspend fun signInWithEmail(
        scope: CoroutineScope,
        email: String,
        password: String,
        displayName: String,
    ): FirebaseUser {
        val progressJob = scope.launch(Dispatchers.IO) { Timber.d("<<<<Auth email sign-in started") }
        // startedSignIns only grows. activeSignIns is decremented at most once, guarded by the
        // compareAndSet in releaseSignIn.
        SignInTracker.activeSignIns.incrementAndGet()
        SignInTracker.startedSignIns.incrementAndGet()
        val released = AtomicBoolean(false)
        val releaseSignIn: () -> Unit = {
            if (released.compareAndSet(false, true)) {
                SignInTracker.activeSignIns.decrementAndGet()
            }
        }
        var handedOff = false
        var anonymousUser: FirebaseUser? = null
        var linkTask: Task<AuthResult>? = null
        // Firebase-sent e-mails use the device's language.
        Firebase.auth.setLanguageCode(Locale.getDefault().language)
        val auth = Firebase.auth
        try {
            return coroutineScope {
                withTimeout(60_000L) {
                    anonymousUser = auth.currentUser?.takeIf { it.isAnonymous }
                    linkTask = anonymousUser?.let { linkAnonymousUser(it, email, password) }
                    val result = awaitTask(linkTask ?: auth.createUserWithEmailAndPassword(email, password))
                    val user = checkNotNull(result.user)
                    updateDisplayName(displayName)
                    // Marks the success path, so the finally block does not release the count a
                    // second time.
                    handedOff = true
                    releaseSignIn()
                    user
                }
            }
        } finally {
            // The progress job only logs, so cancelling it has no other effect.
            progressJob.cancel()
            if (!handedOff) {
                releaseSignIn()
            }
        }
    }

    /**
     * Like signInWithEmail, but it signs in with the credential, never links, and runs the backend
     * sign-in before returning. The active count is released before that backend call, so backend
     * work is not counted as active.
     */
    suspend fun signInWithCredential(
        scope: CoroutineScope,
        credential: AuthCredential,
        displayName: String,
        linkAnonymous: Boolean,
    ): FirebaseUser {
        val progressJob = scope.launch(Dispatchers.IO) { Timber.d("<<<<Auth google sign-in started") }
        SignInTracker.activeSignIns.incrementAndGet()
        SignInTracker.startedSignIns.incrementAndGet()
        val released = AtomicBoolean(false)
        val releaseSignIn: () -> Unit = {
            if (released.compareAndSet(false, true)) {
                SignInTracker.activeSignIns.decrementAndGet()
            }
        }
        var handedOff = false
        var anonymousUser: FirebaseUser? = null
        var authResult: AuthResult? = null
        val auth = Firebase.auth
        try {
            return coroutineScope {
                withTimeout(60_000L) {
                    // Captured before signInWithCredential replaces the current user, so the old
                    // anonymous uid can be passed as anonymousId. It stays null unless
                    // linkAnonymous is true.
                    anonymousUser = auth.currentUser?.takeIf { linkAnonymous && it.isAnonymous }
                    authResult = awaitTask(auth.signInWithCredential(credential))
                    val user = checkNotNull(authResult?.user)
                    handedOff = true
                    releaseSignIn()
                    completeBackendSignIn(
                        displayName,
                        "google",
                        anonymousUser?.uid,
                        authResult?.additionalUserInfo?.isNewUser,
                        user,
                    )
                    user
                }
            }
        } finally {
            progressJob.cancel()
            if (!handedOff) {
                releaseSignIn()
            }
        }
    }

    suspend fun completeBackendSignIn(
        displayName: String,
        method: String,
        anonymousId: String?,
        isNewUser: Boolean?,
        user: FirebaseUser,
    ) {
        val signInContext = SignInContext(anonymousId, isNewUser)
        // Uses the shared backendSignIn with user.uid as key. The block gets a provider whose
        // value is cast back to SignInContext for executeOnLoginSuccess.
        backendSignIn.deduplicate(user.uid, signInContext, { method to signInContext }) { contextProvider ->
            executeOnLoginSuccess(displayName, method, { contextProvider() as SignInContext }, user)
        }
    }

    suspend fun sendVerificationEmail(displayName: String, email: String) {
        updateDisplayName(displayName)
        // When the remote flag is on, the server sends the e-mail. Rate limiting and cancellation
        // are thrown, and other errors are tracked and then fall back to Firebase's
        // sendEmailVerification.
        if (FirebaseRemoteConfig.getInstance().getBoolean("frc_send_verify_email_from_syrono_server")) {
            try {
                syroNoServer.sendVerificationEmail(displayName, email)
                return
            } catch (e: VerifyEmailRateLimited) {
                throw e
            } catch (e: Exception) {
                if (e is CancellationException) {
                    throw e
                }
                Analytics.track(
                    "verify_email_backend_fallback",
                    mapOf("error_message" to (e.message ?: e.javaClass.simpleName)),
                )
            }
        }
        // Throws SignInError when no user is signed in.
        val currentUser = FirebaseAuth.getInstance().currentUser
            ?: throw SignInError("No signed-in user to send the verification email to")
        awaitTask(currentUser.sendEmailVerification())
    }

    suspend fun updateDisplayName(displayName: String) {
        val currentUser = FirebaseAuth.getInstance().currentUser ?: return
        // The name is trimmed first, so "  Ann " becomes "Ann" and nothing is sent if that is
        // already the display name. An empty name is ignored.
        val trimmedName = displayName.trim()
        if (trimmedName.isEmpty() || currentUser.displayName == trimmedName) {
            return
        }
        val error = runCatching {
            awaitTask(
                currentUser.updateProfile(UserProfileChangeRequest.Builder().setDisplayName(trimmedName).build())
            )
        }.exceptionOrNull()
        // A failed profile update is tracked, not thrown, except for cancellation.
        if (error != null) {
            if (error is CancellationException) {
                throw error
            }
            Analytics.track("verify_display_name_failed", mapOf("error" to error.javaClass.simpleName))
        }
    }

    companion object {
        /**
         * Volatile, so the double-checked lock in getInstance sees a fully published instance.
         */
        @Volatile
        private var instance: AuthRepository? = null

        /** A new repository over the app's services (each call builds one; the sign-in state they share lives here, in the companion). */
        fun createSessionManager(context: Context): AuthRepository {
            val app = context.florisApplication()
            return AuthRepository(
                prefs = app.prefs,
                syroNoServer = app.syroNoServer.value,
                onBoardingPreference = app.onboardingPrefs.value,
                plansManager = app.tokenQuota.value,
                adsManager = app.adsManager.value,
                authManager = app.authSessionHelper.value,
                sendAppReferralToServer = app.prefsSyncManager.value,
                countryTracker = app.countryTracker.value,
                context = context.applicationContext,
            )
        }

        /** The process-wide repository, built on first use. */
        fun getInstance(context: Context): AuthRepository =
            instance ?: synchronized(this) { instance ?: createSessionManager(context).also { instance = it } }

        /**
         * Only executeOnLoginSuccess writes it. Its value is 0 until a sign-in completes.
         */
        @Volatile
        var lastCompletedAt: Long = 0L
            private set

        /**
         * Held in the companion, so separate instances from createSessionManager share one
         * deduplicator, with mergeSignInContexts as its merge function.
         */
        private val backendSignIn = RequestDeduplicator(::mergeSignInContexts)
    }

}
