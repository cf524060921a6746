/*
 * Signs a user in or up with Firebase Authentication, by email and password or by a Google
 * credential, then brings the app's local account state in line with the server's record. execute
 * and executeGoogleSignIn turn Firebase's callback tasks into suspend functions with
 * suspendCancellableCoroutine. Each also starts a 25-second timer that logs a slow sign-in event
 * and is cancelled when the call returns or throws. After a successful Firebase step they call
 * executeOnLoginSuccess: on the email path only for a verified address, on the Google path always.
 * It fetches the server's sign-in response, rejects deleted accounts, sets analytics identity,
 * copies the account fields into preferences and starts the referral, region, FCM and AI task
 * syncs. sendEmailFromOkcServer uses a remote config flag to choose whether the server or Firebase
 * sends the verification email.
 */
package com.syrono.ai.keyboard.usecases

import android.content.Context

import com.syrono.ai.keyboard.adsManager
import com.syrono.ai.keyboard.authManager
import com.syrono.ai.keyboard.syroNoServer
import com.syrono.ai.keyboard.florisApplication
import com.syrono.ai.keyboard.promptRepository
import com.syrono.ai.keyboard.subscriptionManager
import com.syrono.ai.keyboard.ads.AdCategory
import com.syrono.ai.keyboard.ads.AdsManager
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.app.florisPreferenceModel
import app.network.ApiRepository
import app.signin.AiTaskSyncOnLogin
import app.signin.AuthRepository
import app.signin.FcmTokenManager
import app.signin.LicenseType
import app.signin.OnboardingPrefs
import app.country.CountryTracker
import com.syrono.ai.keyboard.utils.SendAppReferralToServer

import com.google.firebase.FirebaseException
import com.google.firebase.ktx.Firebase
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

import timber.log.Timber

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The collaborators come in through the constructor, so tests can pass their own; create wires
 * them from the application-level singletons.
 */
class SignIn(
    private val prefs: AppPrefs,
    private val syroNoServer: ApiRepository,
    private val onBoardingPreference: OnboardingPrefs,
    private val adsManager: AdsManager,
    private val authManager: AuthManager,
    private val sendAppReferralToServer: SendAppReferralToServer,
    private val countryTracker: CountryTracker,
    private val context: Context
) {
    /**
     * Both are delegated properties resolved from the context, so nothing is looked up until the
     * first access.
     */
    private val subscriptionManager by context.subscriptionManager()
    private val promptRepository by context.promptRepository()
    /**
     * Nothing in this class cancels ioScope, so work launched here outlives the sign-in call that
     * started it. The SupervisorJob keeps one failed background sync from cancelling the scope for
     * later launches.
     */
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    companion object {
        // The preference model comes through a delegated property, and the other dependencies are
        // read through .value from the context and application holders.
        fun create(context: Context): SignIn {
            val prefs by florisPreferenceModel()
            return SignIn(
                prefs = prefs,
                syroNoServer = context.syroNoServer().value,
                context = context,
                onBoardingPreference = context.florisApplication().onboardingPrefs.value,
                adsManager = context.adsManager().value,
                authManager = context.authManager().value,
                sendAppReferralToServer = context.florisApplication().sendAppReferralToServer.value,
                countryTracker = context.florisApplication().countryTracker.value
            )
        }
    }

    /**
     * Fetches the account from the server for the given email and auth method, then applies it
     * locally. Because it throws before touching any state, a deleted account leaves preferences,
     * analytics and onboarding flags exactly as they were. A deleted flag of null or false is
     * treated as a live account.
     */
    private suspend fun executeOnLoginSuccess(email: String, authMethod: String, oldUserId: String? = null) {
        Timber.d("<<<<Auth executeOnLoginSuccess() Thread: " + Thread.currentThread().name)
        val signInResponse = syroNoServer.signIn(email, authMethod)

        if (signInResponse.deleted == true) {
            throw DeletedUserError("User is deleted")
        } else {
            // Reset the stored email verification state
            prefs.emailVerification.email.reset()
            prefs.emailVerification.name.reset()
            prefs.emailVerification.password.reset()
            prefs.emailVerification.lastEmailSendTime.reset()

            // The analytics identity and properties are set only when AuthManager.userID is
            // non-null. The flush and every preference write below still run when it is null.
            AuthManager.userID?.let { uid ->
                // Identify user
                Analytics.setIdentity(uid, true)

                val authProvider = authMethod

                // User properties (shown on user profile)
                Analytics.setUserProperty("last_login_method", authProvider)
                Analytics.setUserProperty("\$name", signInResponse.name)
                Analytics.setUserProperty("uid", uid)

                // Super properties (included with every event from this user)
                Analytics.setSuperProperty("uid", uid)

                // Ads variant
                val adsCategory = AdCategory.NONE
                // The ad experiment property is always reported as "none" from this path.
                val adsVariant = "none"

                Analytics.setUserProperty("ad_experiment_variant", adsVariant)
                // Current plan
                val currentPlan = signInResponse.plan
                // The plan is set both as a super property, attached to later events, and as a
                // user property, shown on the profile, so each view sees the server's current
                // plan.
                Analytics.setSuperProperty(key = "current_plan", value = currentPlan)
                Analytics.setUserProperty(key = "current_plan", value = currentPlan)

                // Registration date (only on first login)
                if (signInResponse.justRegisteredNow == true) {
                    // The date comes from the device clock as a yyyy-MM-dd string in the default
                    // locale. It is written only when justRegisteredNow is exactly true, so a null
                    // flag never overwrites an earlier registration date.
                    val now = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis())
                    Analytics.setUserProperty("\$registered", now.toString())
                }

                // Called after the identity is set, with the same uid.
                Analytics.assignRandomVariant(uid)
            }


            // Flush queued analytics events
            Analytics.flush()

            // name, email, createdAt and tokensUsed are always overwritten. Every optional field
            // below is written only when the server sends a value, so a null in the response keeps
            // whatever was stored before. Numeric fields are converted with toLong or toInt before
            // storing.
            with(prefs.user) {
                this.name.set(signInResponse.name, true)
                this.email.set(signInResponse.email, true)
                this.createdAt.set(signInResponse.createdAt, true)
                if (signInResponse.country?.isNotEmpty() == true) {
                    // Country is written only when it is non-null and non-empty, so an empty
                    // string from the server keeps the stored country. The non-null assertion
                    // relies on that check.
                    country.set(signInResponse.country!!, true)
                }
                tokensUsed.set(signInResponse.tokensUsed, true)
                signInResponse.dailyUsedToken?.let {
                    dailyTokenUsed.set(it.toLong(), true)
                }
                signInResponse.lastUsedDate?.let {
                    lastUsedDate.set(it.toLong(), true)
                }
                signInResponse.freeAllowedTokens?.let {
                    freeAllowedTokens.set(it.toLong(), true)
                }
                signInResponse.lowPrice?.let {
                    isLowSubscription.set(it, true)
                }
                signInResponse.dailyLimit?.let {
                    isDailyLimit.set(it, true)
                }
                signInResponse.subscriptionSource?.let{
                    subscriptionSource.set(it, true)
                }

                signInResponse.subscriptionExpiry?.let {
                    subscriptionExpiry.set(it.toLong(), true)
                }
                signInResponse.latestSubscriptionType?.let {
                    // The subscription type is stored as an Int, while the other numeric fields
                    // are stored as Long.
                    latestSubscriptionType.set(it.toInt(), true)
                }
                signInResponse.subscribedBefore?.let {
                    subscribedBefore.set(it, true)
                }
                signInResponse.latestSubscriptionTypeEventTime?.let {
                    latestSubscriptionTypeEventTime.set(it.toLong(), true)
                }
                signInResponse.deviceId?.let { deviceId.set(it, true) }

                // store Fcm Token if exists
                signInResponse.fcmToken?.let { fcmToken.set(it, true) }
            }

            // Call the use case to fetch and save the app referral link
            sendAppReferralToServer.trackAppReferral()

            // Schedule the country lookup from IP (fire-and-forget)
            countryTracker.launchCountryLookup()
            // The region (country, state, city) goes to the server with it, once per account.
            context.florisApplication().regionTracker.value.trackCurrentUserRegion(signInResponse)

            // Each flag is put and then committed on its own. If getEditor returns null, the safe
            // calls skip both the write and the commit without any error.
            onBoardingPreference.getEditor()?.putBoolean("isV1User", true)
            onBoardingPreference.getEditor()?.commit()
            // User is not anonymous anymore
            onBoardingPreference.getEditor()?.putBoolean("isUserSignInAnonymous", false)
            onBoardingPreference.getEditor()?.commit()

            // An empty string clears any note that a premium plan belongs to a different email.
            subscriptionManager.premiumPresentWithAnotherEmailId.value = ""

            // When the plan is empty the stored selection is left alone. Otherwise the raw plan is
            // mapped through LicenseType.fromRawValue before saving.
            if(signInResponse.plan.isNotEmpty()) {
                onBoardingPreference.saveSelectedPlan(LicenseType.fromRawValue(signInResponse.plan).value)
            }

            // The sync tag carries the auth method, so an email sign-in passes "sign_in_email" and
            // a Google one "sign_in_google".
            FcmTokenManager(context).syncFcmToken("sign_in_$authMethod")

            // The launch is not awaited, so executeOnLoginSuccess returns before the sync
            // finishes. AiTaskSyncOnLogin runs outside the try block: if it throws, the job ends
            // before the server fetch, and the SupervisorJob keeps ioScope usable.
            ioScope.launch {
                // The custom prompts, tones and grammar profiles kept here go up with the account.
                AiTaskSyncOnLogin(AuthRepository.getInstance(context)).run()
                try {
                    promptRepository.getAITasksFromServer()
                } catch (e: Exception) {
                    Timber.e("Error syncing AI tasks on Login: ${e.message}")
                }
            }

        }
    }

    /**
     * Links the email credential to the current anonymous user when possible, and otherwise
     * creates a new account. If that step fails for any reason, it falls back to signing in with
     * the same email and password. Returns the resulting FirebaseUser, or throws the Firebase or
     * server error.
     */
    suspend fun execute(scope: CoroutineScope, email: String, password: String, name: String): FirebaseUser {
        // The timer runs in the caller's scope. If sign-in finishes within 25000 ms, the finally
        // block cancels it and no event is tracked; only a sign-in that takes longer than 25
        // seconds logs the warning.
        val timeoutJob = scope.launch(Dispatchers.IO) {
            delay(25000L)
            Analytics.track(
                "sign_in_slow_warning",
                mapOf("auth_provider" to "email", "threshold_seconds" to 25L)
            )
        }
        try {
            var oldUserId: String? = null
            val auth = Firebase.auth
            // Sets the device's language on Firebase Auth before any auth call.
            auth.setLanguageCode(Locale.getDefault().language)
            return suspendCancellableCoroutine { continuation ->

                // Save the reference to the current anonymous user
                val currentUser = auth.currentUser
                // The uid is captured before linking or creation changes auth.currentUser.
                oldUserId = currentUser?.uid

                // Linking is chosen only when all three hold: a current user exists, Firebase
                // marks it anonymous, and authManager also reports an anonymous session. In every
                // other case a new account is created.
                val task = if (currentUser != null
                    && currentUser.isAnonymous
                    && authManager.isAnonymousSignedIn()
                ) {
                    val credential = EmailAuthProvider.getCredential(email, password)
                    currentUser.linkWithCredential(credential)
                } else {
                    auth.createUserWithEmailAndPassword(email, password)
                }

                task.addOnCompleteListener { taskResult ->
                    if (taskResult.isSuccessful) {
                        scope.launch {
                            try {
                                // After a successful link or create, auth.currentUser holds the
                                // resulting user.
                                val firebaseUser = auth.currentUser!! // We created a new user, so we can do this safely
                                // For an unverified address the user is still returned, but none
                                // of the server sync or preference writes in executeOnLoginSuccess
                                // happen.
                                if (firebaseUser.isEmailVerified) {
                                    // runBlocking waits for the server sync to finish before
                                    // resume, so errors such as DeletedUserError reach the catch
                                    // and are thrown from execute.
                                    runBlocking {
                                        executeOnLoginSuccess(name, "email", oldUserId)
                                    }
                                }

                                continuation.resume(firebaseUser)
                            } catch (e: Exception) {
                                continuation.resumeWithException(e)
                            }
                        }
                    } else {
                        // Fall back to signing in with the given credentials
                        auth.signInWithEmailAndPassword(email, password).addOnCompleteListener { taskSignIn ->
                            scope.launch {
                                // Reached when the create or link step failed, for example because
                                // the address is already registered. The same verified-only rule
                                // then applies to the signed-in user.
                                if (taskSignIn.isSuccessful) {
                                    try {
                                        val firebaseUser = auth.currentUser!!
                                        if (firebaseUser.isEmailVerified) {
                                            runBlocking {
                                                executeOnLoginSuccess(name, "email", oldUserId)
                                            }
                                        }

                                        continuation.resume(firebaseUser)
                                    } catch (e: Exception) {
                                        continuation.resumeWithException(e)
                                    }
                                } else {
                                    // Firebase's own exception is passed on when present;
                                    // otherwise a generic FirebaseException is raised.
                                    continuation.resumeWithException(
                                        taskSignIn.exception ?: FirebaseException(
                                            "FirebaseAuthUserCollisionException Error"
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        } finally {
            // Cancel timeout job
            timeoutJob.cancel()
        }
    }

    /**
     * Signs in with the given credential, linking it to the current anonymous user when possible.
     * On a user collision the sign in is retried without linking.
     * @param scope CoroutineScope
     * @param credential AuthCredential @link AuthCredential
     * @param name String
     * @param isCreateNewAccountOngoing Boolean
     * @return FirebaseUser
     */
    suspend fun executeGoogleSignIn(
        scope: CoroutineScope,
        credential: AuthCredential,
        name: String,
        isCreateNewAccountOngoing: Boolean
    ): FirebaseUser {
        // The same 25-second slow-sign-in timer as execute, tagged with the google provider.
        val timeoutJob = scope.launch(Dispatchers.IO) {
            delay(25000L)
            Analytics.track(
                "sign_in_slow_warning",
                mapOf("auth_provider" to "google", "threshold_seconds" to 25L)
            )
        }
        try {
            var oldUserId: String? = null
            val auth = Firebase.auth
            return suspendCancellableCoroutine { continuation ->

                // Save the reference to the current anonymous user
                val currentUser = auth.currentUser
                oldUserId = currentUser?.uid

                // Besides the anonymous checks used in execute, linking is skipped when
                // isCreateNewAccountOngoing is true. That flag makes the call go straight to
                // signInWithCredential.
                val task = if (currentUser != null
                    && currentUser.isAnonymous
                    && !isCreateNewAccountOngoing
                    && authManager.isAnonymousSignedIn()
                ) {
                    currentUser.linkWithCredential(credential)
                } else {
                    auth.signInWithCredential(credential)
                }

                task.addOnCompleteListener { taskResult ->
                    scope.launch {
                        try {
                            if (taskResult.isSuccessful) {
                                val firebaseUser =
                                    auth.currentUser!! // We created a new user, so we can do this safely
                                // Unlike the email path, there is no email verification check
                                // here, so every successful Google sign-in runs the full server
                                // sync.
                                runBlocking {
                                    executeOnLoginSuccess(name, "google", oldUserId)
                                }
                                continuation.resume(firebaseUser)
                            } else {
                                val exception = taskResult.exception
                                // On a user collision, the call repeats itself with
                                // isCreateNewAccountOngoing set to true, which signs in with the
                                // credential instead of linking it. The nested call runs its own
                                // timer, and its result resolves this continuation; if it throws,
                                // the outer catch turns that into a failure of this call.
                                when (exception) {
                                    is FirebaseAuthUserCollisionException -> {

                                        // Retry sign in with credential without linking
                                        val firebaseUser = executeGoogleSignIn(
                                            scope = scope,
                                            credential = credential,
                                            name = name,
                                            isCreateNewAccountOngoing = true
                                        )
                                        continuation.resume(firebaseUser)
                                    }

                                    else -> {
                                        // Any other failure passes on Firebase's exception, or a
                                        // generic FirebaseException when the task gives none.
                                        continuation.resumeWithException(
                                            exception ?: FirebaseException("ExecuteGoogleSignIn Success Process Error")
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Catches failures from the non-null assertion, from
                            // executeOnLoginSuccess such as DeletedUserError, and from the nested
                            // retry, and raises them from executeGoogleSignIn.
                            continuation.resumeWithException(e)
                        }
                    }
                }
            }
        } finally {
            // Cancel timeout job
            timeoutJob.cancel()
        }
    }

    /**
     * Sends email from Firebase or OKC server
     * @param name String
     * @param email String
     */
    suspend fun sendEmailFromOkcServer(name: String, email: String) {
        // FirebaseRemoteConfig.getBoolean returns false when the key has no value, so the Firebase
        // path is used until the flag is set.
        val shouldSendEmailFromSyronoServer =
            FirebaseRemoteConfig.getInstance().getBoolean("frc_send_verify_email_from_syrono_server")

        if (shouldSendEmailFromSyronoServer) {
            // On the server path, any exception from the request propagates to the caller, unlike
            // the Firebase path below.
            syroNoServer.sendVerificationEmail(name, email)
        } else {
            // The coroutine resumes when the send completes, whether it succeeded or failed, so
            // send errors are not reported to the caller. With no signed-in user it resumes at once.
            suspendCancellableCoroutine<Unit> { continuation ->
                FirebaseAuth.getInstance().currentUser?.sendEmailVerification()?.addOnCompleteListener {
                    continuation.resume(Unit)
                } ?: continuation.resume(Unit)
            }
        }
    }

}
