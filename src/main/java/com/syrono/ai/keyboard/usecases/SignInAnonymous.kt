/*
 * Signs the user in anonymously with Firebase, then registers the sign-in with the app server,
 * stores the returned user record in preferences, and fires analytics and follow-up trackers.
 * execute is the entry point. It starts a 25-second slow-sign-in watchdog and suspends until
 * Firebase's completion listener has run executeOnLoginSuccess on this class's own scope. It then
 * resumes normally or with that step's exception. The collaborators are delegated properties of
 * the application object, and prefs is the shared preference model written on success.
 */
package com.syrono.ai.keyboard.usecases

import android.content.Context

import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.florisApplication
import app.signin.FcmTokenManager
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

import timber.log.Timber

class SignInAnonymous(val context: Context) {

    val prefs by florisPreferenceModel()
    private val syroNoServer by context.florisApplication().syroNoServer
    private val onBoardingPreference by context.florisApplication().onboardingPrefs
    private val adsManager by context.florisApplication().adsManager
    private val authManager by context.florisApplication().authManager
    private val sendAppReferralToServer by context.florisApplication().sendAppReferralToServer
    private val countryTracker by context.florisApplication().countryTracker
    /**
     * SupervisorJob keeps a failing child, such as a listener coroutine that throws, from
     * cancelling the scope's other children, such as the slow-sign-in watchdog.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Any exception here, including one from the server call, reaches the catch in execute and
     * fails the sign-in. The uid parameter is used only for variant assignment at the end.
     */
    private suspend fun executeOnLoginSuccess(uid: String) {
        val result = syroNoServer.signInAnonymous()
        Timber.d("<<<<SignIn signInAnonymous API Response=$result")

        // The analytics user properties use AuthManager.userID, not the Firebase uid passed in,
        // and are skipped entirely when it is null.
        val userId = AuthManager.userID
        userId?.let {
            Analytics.setUserProperty("anonymous_uid", it)
            Analytics.setSuperProperty("anonymous_uid", it)
            Analytics.setUserProperty(
                "\$created",
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis())
                    .toString()
            )
        }
        // Each nullable server field is written only when present, so a missing field leaves the
        // previously stored preference unchanged. Numeric fields are converted to the Long or Int
        // the preference expects.
        result.user?.let {
            prefs.user.name.set(it.name, true)
            prefs.user.email.set(it.email, true)
            prefs.user.createdAt.set(it.createdAt, true)
            // An empty country string is treated like null and does not overwrite a stored
            // country.
            if (!it.country.isNullOrEmpty()) {
                prefs.user.country.set(it.country!!, true)
            }
            prefs.user.tokensUsed.set(it.tokensUsed, true)
            it.dailyUsedToken?.let { token ->
                prefs.user.dailyTokenUsed.set(token.toLong(), true)
            }
            it.lastUsedDate?.let { date ->
                prefs.user.lastUsedDate.set(date.toLong(), true)
            }
            it.freeAllowedTokens?.let { tokens ->
                prefs.user.freeAllowedTokens.set(tokens.toLong(), true)
            }
            it.lowPrice?.let { price ->
                prefs.user.isLowSubscription.set(price, true)
            }
            it.dailyLimit?.let { limit ->
                prefs.user.isDailyLimit.set(limit, true)
            }
            it.subscriptionSource?.let { src ->
                prefs.user.subscriptionSource.set(src, true)
            }
            it.subscriptionExpiry?.let { exp ->
                prefs.user.subscriptionExpiry.set(exp.toLong(), true)
            }
            it.latestSubscriptionType?.let { t ->
                prefs.user.latestSubscriptionType.set(t.toInt(), true)
            }
            it.subscribedBefore?.let { sb ->
                prefs.user.subscribedBefore.set(sb, true)
            }
            it.latestSubscriptionTypeEventTime?.let { et ->
                prefs.user.latestSubscriptionTypeEventTime.set(et.toLong(), true)
            }
            it.deviceId?.let { device ->
                prefs.user.deviceId.set(device, true)
            }
            it.fcmToken?.let { token ->
                prefs.user.fcmToken.set(token, true)
            }
        }

        Analytics.track("sign_in_anonymous_completed", null)
        result.let {
            if (!it.isVerifiedAccountPresent) {
                Analytics.track("sign_in_anonymous_success", null)
            } else {
                Analytics.track("verified_account_present", null)
            }
        }

        Timber.d("<<<<SignIn Saving Status")
        // The onboarding flag is set only for a fresh anonymous account: a response with a
        // verified account, or with no user, leaves it untouched.
        if (!result.isVerifiedAccountPresent && result.user != null) {
            onBoardingPreference.getEditor()?.putBoolean("isUserSignInAnonymous", true)
            onBoardingPreference.getEditor()?.commit()
        }

        sendAppReferralToServer.trackAppReferral()
        countryTracker.launchCountryLookup()
        // The region (country, state, city) goes to the server with it, once per account.
        result.user?.let { context.florisApplication().regionTracker.value.trackCurrentUserRegion(it) }
        FcmTokenManager(context).syncFcmToken("sign_in_anonymous")
        Analytics.assignRandomVariant(uid)
    }

    suspend fun execute() {
        Analytics.track("sign_in_anonymous_started", null)
        Timber.d("<<<<SignIn Create Anonymous User")
        // Reports a warning when sign-in is still running after 25 seconds
        val slowGuard = scope.launch(Dispatchers.IO) {
            // The event fires only if execute is still running after 25,000 ms. The finally block
            // cancels the watchdog when sign-in ends sooner.
            delay(25_000)
            Analytics.track(
                "sign_in_slow_warning",
                mapOf("auth_provider" to "anonymous", "threshold_seconds" to 25L)
            )
        }
        try {
            val mAuth = Firebase.auth
            // The listener runs on both success and failure without checking task. After a failed
            // sign-in, currentUser is null, the !! throws, and the catch resumes execute with that
            // exception.
            return suspendCancellableCoroutine { cancellableContinuation ->
                mAuth.signInAnonymously()
                    .addOnCompleteListener { task ->
                        scope.launch {
                            Timber.d("<<<<SignIn Firebase SignInSuccess")
                            try {
                                val user = mAuth.currentUser!!
                                Timber.d("<<<<SignIn Firebase UserID=${user.uid}")
                                // runBlocking holds this coroutine until all post-login work
                                // finishes, so the continuation resumes only after prefs and
                                // analytics have been written.
                                runBlocking { executeOnLoginSuccess(user.uid) }
                                cancellableContinuation.resume(Unit)
                            } catch (e: Exception) {
                                Timber.e(e)
                                Timber.e("<<<<SignIn SignInAnonymous Error=${e.message}")
                                cancellableContinuation.resumeWithException(e)
                            }
                        }
                    }
            }
        } finally {
            // This runs whether execute resumes normally, throws, or is cancelled, so the warning
            // never fires after sign-in has ended.
            slowGuard.cancel()
        }
    }
}
