package com.syrono.ai.keyboard.usecases

import com.syrono.ai.keyboard.app.florisPreferenceModel

import android.content.Context
import app.analytics2.AttributionProvider
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.authManager
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.syroNoServer
import com.syrono.ai.keyboard.florisApplication
import com.syrono.ai.keyboard.promptRepository
import com.syrono.ai.keyboard.serverAnalytics
import com.syrono.ai.keyboard.subscriptionManager
import com.syrono.ai.keyboard.utils.GetDeviceID
import com.scottyab.rootbeer.RootBeer
import kotlinx.coroutines.delay
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs at app launch. Signed-in V1 users are synced with the server, and everyone else is signed
 * in anonymously unless they already are.
 */
class AppLaunchSyncer(private val context: Context) {

    private val prefs by florisPreferenceModel()
    val subscriptionManager by context.subscriptionManager()
    private val authManager by context.authManager()
    private val syroNoServer by context.syroNoServer()
    private val blockingPref by context.blockingPref()
    private val countryTracker by context.florisApplication().countryTracker
    private val regionTracker by context.florisApplication().regionTracker
    private val videoCacheManager = context.florisApplication().videoCacheManager
    private val sendAppReferralToServer by context.florisApplication().sendAppReferralToServer
    private val promptRepository by context.promptRepository()


    /**
     * If the user is signed in, syncs the user data and prefs from the server and initialises the billing client.
     * Otherwise signs the user in anonymously, unless already signed in anonymously.
     */
    suspend fun execute() {
        Timber.d("<<<<SignIn App Launch Syncer ${Thread.currentThread().name}")
        AuthManager.userID?.let { regionTracker.trackRegionForUid(it) }

        // If the crash-safe prefs are missing, the user counts as V1. If the prefs exist but lack
        // the key, the user is not V1 and goes down the anonymous path even when signed in.
        val isV1User = authManager.onBoardingPref.getPrefs()?.getBoolean("isV1User", false) ?: true

        if (AuthManager.userID != null && isV1User) { // if user signed in
            Timber.d("<<<<SignIn isVerifiedSignedIn")
            // If user sync, the device id update, the root check or the FCM sync throws, the rest
            // of this block is skipped. Billing setup below still runs.
            try {
                syncUser() // This will sync the user Data

                // Below function will only update device id IF it is NOT updated on server
                updateDeviceId()

                // Get root status of device
                val rootBeer = RootBeer(context)
                Analytics.setSuperProperty("is_rooted", rootBeer.isRooted.toString())
                Analytics.setUserProperty("is_rooted", rootBeer.isRooted.toString())

                // Sync FCM Token
                FcmTokenSyncer(context).syncFcmToken()

                // Sync Prompts
                try {
                    // Prompt sync failures are logged here instead of being swallowed silently by
                    // the outer catch.
                    promptRepository.sync()
                } catch (e: Exception) {
                    Timber.e("Error syncing AiTask in AppLaunchSyncer: ${e.message}")
                }

            } catch (e: Exception) {
                // ignored, continue with billing setup
            }
            //initialise billing client
            if (!subscriptionManager.isBillingClientReady.value) {
                // The billing connection is started only when the client is not already ready.
                delay(2000)
                subscriptionManager.startConnection()
            }
        } else { // if user is not signed in or not verified
            // Users already signed in anonymously only refresh the FCM token. They get no user
            // sync and no billing setup.
            if (authManager.isAnonymousSignedIn() == true) {
                // if user is signed in anonymously, then we just sync the FCM Token
                FcmTokenSyncer(context).syncFcmToken()
                Timber.d("<<<<SignIn isAnonymousSignedIn")
                return
            }
            try {
                //sign in anonymously user
                val signInAnonymous = SignInAnonymous(context)
                signInAnonymous.execute()
            } catch (e: Exception) {
                Timber.d("<<<<SignIn error=${e.message}")
                return
            }

            try {
                val analytics = context.serverAnalytics().value // this is to initialise analytics
                analytics.retryPendingEvents() // retry pending events
            } catch (e: Exception) {
                Timber.d("<<<<SignIn error=${e.message}")
                return
            }
            // Every path that is not signed-in V1 returns before this point, so country and
            // referral tracking only run for signed-in V1 users.
            return
        }

        //Initialise country tracker
        countryTracker.launchCountryLookup()

        sendAppReferralToServer.trackAppReferral()
    }

    /**
     * Plan and tokensUsed are always overwritten. Null fields in the response leave their stored
     * prefs as they were.
     */
    private suspend fun syncUser() {
        val res = syroNoServer.getUser()
        Timber.d("<<<<SignIn syncUser subscribedBefore=${res.subscribedBefore} latestSubscriptionType=${res.latestSubscriptionType}")
        blockingPref.syncSelectedPlan(res.plan)
        prefs.user.tokensUsed.set(res.tokensUsed , true)
        // If the country is null or empty, the previously stored country is kept.
        if (res.country != null && res.country.isNotEmpty()) {
            prefs.user.country.set(res.country , true)
        }
        res.dailyUsedToken?.let { prefs.user.dailyTokenUsed.set(it.toLong() , true) }
        res.freeAllowedTokens?.let { prefs.user.freeAllowedTokens.set(it.toLong() , true) }

        res.lowPrice?.let { prefs.user.isLowSubscription.set(it , true) }
        res.dailyLimit?.let { prefs.user.isDailyLimit.set(it , true) }
        res.latestSubscriptionType?.let { prefs.user.latestSubscriptionType.set(it.toInt() , true) }

        res.subscribedBefore?.let { prefs.user.subscribedBefore.set(it , true) }
        res.latestSubscriptionTypeEventTime?.let { prefs.user.latestSubscriptionTypeEventTime.set(it.toLong() , true) }

        res.dailyUsedImages?.let { prefs.user.totalImagesUsedInDay.set(it.toLong() , true) }
        res.totalImagesUsed?.let { prefs.user.totalImagesUsed.set(it.toLong() , true) }

        res.subscriptionSource?.let { prefs.user.subscriptionSource.set(it , true) }
        res.subscriptionExpiry?.let { prefs.user.subscriptionExpiry.set(it.toLong() , true) }
        res.deviceId?.let { prefs.user.deviceId.set(it , true) }
        res.fcmToken?.let { prefs.user.fcmToken.set(it, true) }

        // Analytics
        val plan = res.plan
        Analytics.setSuperProperty("current_plan", plan)
        Analytics.setUserProperty("current_plan", plan)
    }



    private suspend fun updateDeviceId() {
        // Any Throwable, including a failure from the server call, is swallowed so the launch sync
        // carries on.
        try {
            GetDeviceID().execute(context)
                .takeIf {
                    // After a successful update, syncUser stores the deviceId the server returns,
                    // if any. Later launches then skip this while that pref stays non-empty.
                    prefs.user.deviceId.get().isEmpty() // update only if deviceID not updated on server
                            && it != null // and not null (updated on server)
                }
                ?.let {
                    syroNoServer.updateUserDeviceId(it)
                    syncUser() // update prefs from server
                }
        } catch (e: Throwable) { }
    }

    /** Sends the attribution ids to the server when they differ from the ones last sent. */
    suspend fun syncAttribution() {
        val attribution = AttributionProvider.fetchIdentifiers(context) ?: return
        if (attribution.toString() == prefs.user.lastSentAttributionKey.get()) return
        syroNoServer.updateAttributionIdentifiers(attribution)
        prefs.user.lastSentAttributionKey.set(attribution.toString(), true)
        prefs.user.lastSentAttributionAt.set(System.currentTimeMillis(), true)
    }

    companion object {
        /** Set while an attribution sync runs, so a second launch does not start another. */
        val attributionSyncRunning = AtomicBoolean(false)
    }
}
